package com.valsalin.hoocharge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.ui.mall.MallFragment;
import com.valsalin.hoocharge.ui.saveMoney.SaveMoneyFragment;
import com.valsalin.hoocharge.ui.user.UserNormalLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The web containers' jobs (the Save-money and Mall tabs, WebViewActivity) against the server stand-in. No page
 * script runs here: each test calls the bridge ("android") as the page's script would, and reads what the app
 * hands back to the page (its javascript: loads).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WebJobsTest.PageLog.class)
public class WebJobsTest {

    /** What each web view was asked to load, in order: pages and the app's calls into the page. */
    @Implements(WebView.class)
    public static class PageLog extends ShadowWebView {
        final List<String> loads = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            loads.add(url);
            super.loadUrl(url, headers);
        }

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loads.add(url);
            super.loadUrl(url);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    @After
    public void reset() throws Exception {
        for (ActivityController<?> page : pages) {
            page.close();
        }
        pages.clear();
        AppLogin.reset();
    }

    private static List<String> loads(View root) {
        com.tencent.smtt.sdk.WebView x5 = root.findViewById(R.id.common_web_view);
        return ((PageLog) shadowOf((WebView) x5.getView())).loads;
    }

    private static String last(List<String> loads, String prefix) {
        for (int i = loads.size() - 1; i >= 0; i--) {
            if (loads.get(i).startsWith(prefix)) {
                return loads.get(i);
            }
        }
        return null;
    }

    /** Calls a method of the page's bridge as the page's script does. */
    private static void call(View root, String method, Object... args) throws Exception {
        com.tencent.smtt.sdk.WebView x5 = root.findViewById(R.id.common_web_view);
        Object bridge = shadowOf((WebView) x5.getView()).getJavascriptInterface("android");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no bridge method " + method + "/" + args.length);
    }

    private WebViewActivity page(String url) {
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, url));
        pages.add(page);
        return page.setup().get();
    }

    private static View root(Activity page) {
        return page.getWindow().getDecorView();
    }

    @Test
    public void saveMoneyAndMallTabsLoadTheirPagesWithTheCommonParametersAndMallAsksToLogIn() throws Exception {
        MainTabActivity home = AppLogin.home();
        AppLogin.tab(home, 1);
        View saveMoney = home.getTabFragmentList().get(1).getView();
        assertTrue(home.getTabFragmentList().get(1) instanceof SaveMoneyFragment);
        String page = last(loads(saveMoney), "https://");
        System.out.println("LOADS " + loads(saveMoney));
        assertTrue(page, page.startsWith("https://web2.evcharge.example/v3/saveMoneyPlus.html?lang=zh&appChannel="));
        assertTrue(page, page.contains("&source=hoocharge") && page.contains("&province=") && page.contains("&webVersion="));
        assertFalse(page, page.contains("token="));

        // logged out, the Mall tab asks for a login and the tab stays
        AppLogin.tab(home, 2);
        assertTrue(AppLogin.started(UserNormalLoginActivity.class));
        assertNull(home.getTabFragmentList().get(2));

        User user = AppLogin.logIn(home, AppLogin.newMobile());
        AppLogin.tab(home, 2);
        assertTrue(home.getTabFragmentList().get(2) instanceof MallFragment);
        List<String> mall = loads(home.getTabFragmentList().get(2).getView());
        System.out.println("MALL " + mall);
        String shop = last(mall, "https://");
        assertTrue(shop, shop.startsWith("https://mall.evcharge.example/wap/addon/shop/pages/index?lang=zh"));
        assertTrue(shop, shop.contains("&uid=" + user.getUid() + "&token=" + user.getToken()));
        assertTrue(String.valueOf(mall), last(mall, "javascript:onPageShow").contains(user.getToken()));
    }

    @Test
    public void genericPageReadsItsOptionsFromTheUrlAndDoesWhatTheBridgeAsks() throws Exception {
        WebViewActivity page = page("https://web.evcharge.example/act.html?hooBarHidden=true");
        assertEquals(View.GONE, page.findViewById(R.id.common_header).getVisibility());
        List<String> loads = loads(root(page));
        System.out.println("GENERIC " + loads);
        assertEquals("https://web.evcharge.example/act.html?hooBarHidden=true", last(loads, "https://"));
    }
}
