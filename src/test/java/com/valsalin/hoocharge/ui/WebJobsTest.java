/*
 * Drives the app's web screens (the save-money and mall tabs, WebViewActivity and ServiceFragment)
 * under Robolectric. Each test opens a screen, calls the page's "android" bridge by reflection the
 * way page script would, and checks the javascript: URLs the app loads back into that view.
 * PageLog replaces the platform WebView, so every load is kept in a per-view list; loads, last,
 * heard and since read that list, and heard polls through AppLogin.waitFor for answers that arrive
 * later. Phone is a content provider that records each query and answers with one configurable
 * row; it is registered under WeChat's SDK authority or the contacts authority. reset runs before
 * and after each test, closing every tracked controller and clearing AppLogin and Phone's static
 * state.
 */
package com.valsalin.hoocharge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.content.Intent;
import android.os.Looper;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.webkit.WebView;

import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.map.GPSUtils;
import com.valsalin.hoocharge.ui.car.CarChooseActivity;
import com.valsalin.hoocharge.ui.mall.MallFragment;
import com.valsalin.hoocharge.ui.pile.ChargeConfirmActivity;
import com.valsalin.hoocharge.ui.saveMoney.SaveMoneyFragment;
import com.valsalin.hoocharge.ui.user.UserNormalLoginActivity;
import com.valsalin.hoocharge.wxapi.MyWXApi;
import com.valsalin.hoocharge.wxapi.WXEntryActivity;
import com.valsalin.hoocharge.wxapi.WXPayEntryActivity;
import com.google.gson.JsonElement;
import com.google.zxing.BarcodeFormat;
import com.king.mlkit.vision.camera.BaseCameraScan;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.Store;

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
        /**
         * Thread-safe list, so loads added while a test reads or iterates the list cannot make
         * that read fail; each shadowed WebView has its own list.
         */
        final List<String> loads = new CopyOnWriteArrayList<>();

        /**
         * Records every URL, page or script call, before deciding whether to pass it on. A
         * javascript: load is not passed to super, so ShadowWebView keeps the page URL as the one
         * shown and the script call counts only as a log entry.
         */
        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            loads.add(url);
            // a script call runs in the shown page, whose URL stays, as in a WebView
            if (!url.startsWith("javascript:")) {
                super.loadUrl(url, headers);
            }
        }

    }

    /**
     * The Robolectric application: it starts screens, holds granted permissions and registered
     * packages, and resolves string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers built by page(), opened() or a test; reset closes them so no activity outlives
     * its test.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    /**
     * Runs both before and after each test. Closing the controllers destroys their activities so
     * nothing reacts during the next test, and the Phone lists are static, so they would otherwise
     * carry queries and a row from one test into the next.
     */
    @Before
    @After
    public void reset() throws Exception {
        for (ActivityController<?> page : pages) {
            page.close();
        }
        pages.clear();
        AppLogin.reset();
        Phone.ASKED.clear();
        Phone.ROW.clear();
    }

    private static List<String> loads(View root) {
        com.tencent.smtt.sdk.WebView x5 = root.findViewById(R.id.common_web_view);
        return ((PageLog) shadowOf((WebView) x5.getView())).loads;
    }

    /**
     * Scans from the end, so it returns the newest entry with the prefix, or null if none has it.
     * Example: for [page, javascript:f(1), javascript:f(2)] and prefix "javascript:f" it returns
     * "javascript:f(2)".
     */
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
        // Reached only when no method matched, so a renamed bridge method fails loudly instead of
        // passing silently.
        throw new AssertionError("no bridge method " + method + "/" + args.length);
    }

    /**
     * setup() runs create, start, resume and makes the activity visible, so the page load has
     * already been recorded when this returns.
     */
    private WebViewActivity page(String url) {
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, url));
        pages.add(page);
        return page.setup().get();
    }

    /**
     * The decor view is the window's root, so findViewById from it reaches the web view wherever
     * the layout puts it.
     */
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
        assertTrue(page, page.startsWith("https://web2.evcharge.example/v3/saveMoneyPlus.html?lang=zh&appChannel="));
        assertTrue(page, page.contains("&source=hoocharge") && page.contains("&province=") && page.contains("&webVersion="));
        // Logged out, the save-money URL carries no token parameter.
        assertFalse(page, page.contains("token="));

        // logged out, the Mall tab asks for a login and the tab stays
        AppLogin.tab(home, 2);
        assertTrue(AppLogin.started(UserNormalLoginActivity.class));
        // The Mall fragment is never created while logged out; index 2 of the list stays null.
        assertNull(home.getTabFragmentList().get(2));

        User user = AppLogin.logIn(home, AppLogin.newMobile());
        AppLogin.tab(home, 2);
        assertTrue(home.getTabFragmentList().get(2) instanceof MallFragment);
        List<String> mall = loads(home.getTabFragmentList().get(2).getView());
        String shop = last(mall, "https://");
        assertTrue(shop, shop.startsWith("https://mall.evcharge.example/wap/addon/shop/pages/index?lang=zh"));
        assertTrue(shop, shop.contains("&uid=" + user.getUid() + "&token=" + user.getToken()));
        // After login, the page-shown script call also carries the token, not just the URL.
        assertTrue(String.valueOf(mall), last(mall, "javascript:onPageShow").contains(user.getToken()));
    }


    /** A page of the app's own site, as WebActHelper opens it. */
    private static final String PAGE = "https://web.evcharge.example/act.html?hooBarHidden=true";

    /**
     * Logs a fresh mobile number in from the home screen and returns that user.
     */
    private User logIn() throws Exception {
        return AppLogin.logIn(AppLogin.home(), AppLogin.newMobile());
    }

    /** Waits for the app's call into the page that starts so, and returns it. */
    private static String heard(View root, String prefix) throws InterruptedException {
        List<String> loads = loads(root);
        AppLogin.waitFor(() -> last(loads, prefix) != null);
        assertNotNull(prefix + " not in " + loads, last(loads, prefix));
        return last(loads, prefix);
    }

    /**
     * Consumes the intent from the shadow's queue, so each call returns the next started screen.
     */
    private Intent nextStarted(Activity page) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    @Test
    public void genericPageReadsItsOptionsFromTheUrlAndFollowsTheBridge() throws Exception {
        WebViewActivity shown = page("https://web.evcharge.example/act.html");
        assertEquals(View.VISIBLE, shown.findViewById(R.id.common_header).getVisibility());
        // immersive wins over hooBarHidden=false
        WebViewActivity immersive = page("https://web.evcharge.example/act.html?hooBarHidden=false&immersive=true");
        assertEquals(View.GONE, immersive.findViewById(R.id.common_header).getVisibility());
        WebViewActivity page = page(PAGE);
        View root = root(page);
        assertEquals(View.GONE, page.findViewById(R.id.common_header).getVisibility());
        // The page is loaded exactly as given, with no parameters added.
        assertEquals(PAGE, last(loads(root), "https://"));
        call(root, "showHeader", true);
        assertEquals(View.VISIBLE, page.findViewById(R.id.common_header).getVisibility());

        // With false, the started URL gains hooBarHidden=true ahead of lang=zh and this page stays
        // open; the forwardWithClose call below, with true, gets no hooBarHidden and finishes the
        // page.
        call(root, "forward", "https://web.evcharge.example/next.html", false);
        String next = nextStarted(page).getStringExtra(WebViewActivity.EXTRA_URL);
        assertTrue(next, next.startsWith("https://web.evcharge.example/next.html?hooBarHidden=true&lang=zh"));
        assertFalse(page.isFinishing());

        call(root, "goFail");
        assertEquals("file:///android_asset/html/web_load_failure.html", last(loads(root), "file:"));
        // Opening the asset proves the failure page exists; open throws if it is missing.
        app.getAssets().open("html/web_load_failure.html").close();
        // The log size before refresh is the index of the first load that refresh makes. Example:
        // with 5 entries, loads.get(5) must be the original page and not the failure page.
        int pages = loads(root).size();
        call(root, "refresh");
        assertEquals(PAGE, loads(root).get(pages));

        call(root, "forwardWithClose", "https://web.evcharge.example/next.html", true);
        assertTrue(nextStarted(page).getStringExtra(WebViewActivity.EXTRA_URL).startsWith("https://web.evcharge.example/next.html?lang=zh"));
        assertTrue(page.isFinishing());
        call(root(shown), "close");
        assertTrue(shown.isFinishing());
        call(root(immersive), "backToMain");
        assertTrue(immersive.isFinishing());
    }

    @Test
    public void pageGetsTheUserAndLocationAndEndsTheLogin() throws Exception {
        User user = logIn();
        WebViewActivity page = page(PAGE);
        WebViewActivity other = page(PAGE);
        View root = root(page);
        call(root, "getUidAndToken");
        assertEquals("javascript:onGetUidAndTokenResult('" + user.getUid() + "','" + user.getToken() + "')",
                last(loads(root), "javascript:onGetUidAndTokenResult"));

        // the phone is in Shanghai; the page gets the place in GCJ-02, as the app's map does
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Sets the phone's position while fine location is granted, so getLocation answers with
        // code '1' and coordinates.
        AppLogin.phoneAt(31.23, 121.47);
        call(root, "getLocation");
        // The expected values come from the app's own converter, so the test follows it rather
        // than fixing numbers.
        double[] gcj = GPSUtils.gps84_To_Gcj02(31.23, 121.47);
        assertEquals("javascript:handleLocation('1','" + gcj[0] + "','" + gcj[1] + "')", heard(root, "javascript:handleLocation"));

        // an event of one page reaches the others
        call(root, "postEvent", "carBound", "{\"plate\":\"沪A1\"}");
        // postEvent on one page is heard as handleHooEvent by the other open page, with the name
        // and JSON unchanged.
        assertEquals("javascript:handleHooEvent('carBound','{\"plate\":\"沪A1\"}')", last(loads(root(other)), "javascript:handleHooEvent"));

        // the server said the login is stale: the app logs out and shows why
        AppLogin.aMomentLater();
        call(root, "handleLoginTimeout", "登录已失效");
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(UserMemoryCache.getInstance().isLogin());
        // A stale login logs out and finishes every open WebViewActivity, not only the one that
        // reported it.
        assertTrue(page.isFinishing() && other.isFinishing());

        logIn();
        WebViewActivity third = page(PAGE);
        // loginOut has the same effect as a stale login, minus the toast.
        call(root(third), "loginOut");
        assertFalse(UserMemoryCache.getInstance().isLogin());
        assertTrue(third.isFinishing());
    }

    @Test
    public void saveMoneyPageHearsThatThereIsNoLocationWhileLocationIsOff() throws Exception {
        MainTabActivity home = AppLogin.home();
        AppLogin.tab(home, 1);
        View saveMoney = home.getTabFragmentList().get(1).getView();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are switched off while the permission is granted, so the '0' answer with
        // empty coordinates comes from location being off, not from a missing permission.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        call(saveMoney, "getLocation");
        assertEquals("javascript:handleLocation('0','','')", heard(saveMoney, "javascript:handleLocation"));
    }

    @Test
    public void bridgeCallsWhileLoggedOutAskForALogin() throws Exception {
        AppLogin.home();
        WebViewActivity page = page(PAGE);
        View root = root(page);
        call(root, "getUidAndToken");
        // Logged out, the page gets two empty strings rather than nothing.
        assertEquals("javascript:onGetUidAndTokenResult('','')", last(loads(root), "javascript:onGetUidAndTokenResult"));
        // a timeout with no login asks for one instead of logging out
        call(root, "handleLoginTimeout");
        assertTrue(AppLogin.started(UserNormalLoginActivity.class));
        assertFalse(page.isFinishing());
        // a payment needs a login: the server refuses and the page hears so
        call(root, "alipay", "SHOP0");
        // The payment answer comes back asynchronously with result 0 for the callback id the page
        // passed.
        assertTrue(heard(root, "javascript:payResult").startsWith("javascript:payResult('SHOP0',0,"));
    }

    /** The page follows a link, which its web view shows in its place; returns how many loads its view had by then. */
    private static int follow(View root, String url) {
        com.tencent.smtt.sdk.WebView x5 = root.findViewById(R.id.common_web_view);
        ((WebView) x5.getView()).loadUrl(url);
        return loads(root).size();
    }

    /**
     * The loads from index from onward, as one string for assertions. Example: from 3 with 5
     * entries gives entries 3 and 4.
     */
    private static String since(View root, int from) {
        return loads(root).subList(from, loads(root).size()).toString();
    }

    @Test
    public void aLinkFollowedToAnotherSiteGetsNoLogin() throws Exception {
        MainTabActivity home = AppLogin.home();
        AppLogin.tab(home, 1);
        View saveMoney = home.getTabFragmentList().get(1).getView();
        View root = root(page(PAGE));
        String away = "https://news.elsewhere.example/story.html";
        // Both views are now on a host outside the app's sites, and the indices mark where loads
        // after the navigation begin.
        int page = follow(root, away), tab = follow(saveMoney, away);
        // the user logs in, comes back to both pages, and they ask for the login
        User user = AppLogin.logIn(home, AppLogin.newMobile());
        // Pausing and resuming the activity and switching tabs away and back makes both screens
        // show again after the login; nothing loaded since then may contain the token.
        pages.get(0).pause().resume();
        AppLogin.tab(home, 0);
        AppLogin.tab(home, 1);
        call(root, "getUidAndToken");
        call(saveMoney, "getUidAndToken");
        assertFalse(since(root, page), since(root, page).contains(user.getToken()));
        assertFalse(since(saveMoney, tab), since(saveMoney, tab).contains(user.getToken()));
        // another host of the app's own keeps it
        follow(root, "https://web2.evcharge.example/v3/recharge.html");
        call(root, "getUidAndToken");
        assertTrue(last(loads(root), "javascript:onGetUidAndTokenResult").contains(user.getToken()));
    }

    /** The orders that the stand-in holds. */
    private static int orders() throws Exception {
        Field orders = Class.forName("server.Store").getDeclaredField("ORDERS");
        orders.setAccessible(true);
        return ((List<?>) orders.get(null)).size();
    }

    /** A call of the page's own script to the server, with the user's login. */
    private static JsonElement server(User user, String pathAndQuery) throws IOException {
        String url = "https://api3.charging-service.example/" + pathAndQuery + "&uid=" + user.getUid() + "&token=" + user.getToken();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("data");
        }
    }

    /** WeChat on the phone, as the WeChat SDK finds it; the requests that it gets through its provider are kept. */
    public static void installWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Robolectric.setupContentProvider(Phone.class, "com.tencent.mm.sdk.comm.provider");
    }

    /** The phone's providers (WeChat's, the contacts, the media library): each query is kept, and answered with ROW. */
    public static class Phone extends ContentProvider {
        /**
         * Each query as "path arg1,arg2", or "path " when there are no selection arguments.
         */
        public static final List<String> ASKED = new CopyOnWriteArrayList<>();
        /**
         * Column name to value; LinkedHashMap keeps insertion order, which becomes the column
         * order when a query has no projection.
         */
        static final Map<String, Object> ROW = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            ASKED.add(uri.getPath() + " " + (args == null ? "" : String.join(",", args)));
            // With no row set, queries get a null cursor.
            if (ROW.isEmpty()) {
                return null;
            }
            // Projection columns not in ROW come back null. Example: ROW {DISPLAY_NAME: 张三,
            // NUMBER: 13900001111} and projection [NUMBER] give one row [13900001111].
            MatrixCursor cursor = new MatrixCursor(projection == null ? ROW.keySet().toArray(new String[0]) : projection);
            Object[] row = new Object[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = ROW.get(cursor.getColumnName(i));
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not kept: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** WeChat hands its answer to the app's entry screen of that kind, as the WeChat app does. */
    private void weChatAnswers(BaseResp resp, String entry) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi." + entry;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
    }

    /**
     * Builds the exact script call expected, with the message resolved from resources. Example:
     * ("M1", 0, account_pay_fail) gives javascript:payResult('M1',0,'<that string>').
     */
    private String payResult(String callbackId, int result, int message) {
        return "javascript:payResult('" + callbackId + "'," + result + ",'" + app.getString(message) + "')";
    }

    /** The page pays a mall order through WeChat, where the user cancels: the page hears it unpaid. */
    private void weChatPayIsCancelled(View root) throws Exception {
        call(root, "wechatPay", "M1003");
        AppLogin.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        weChatAnswers(cancelled, "WXPayEntryActivity");
        AppLogin.next(WXPayEntryActivity.class);
        assertEquals(payResult("M1003", 0, R.string.account_pay_fail), heard(root, "javascript:payResult('M1003'"));
    }

    @Test
    public void payFromAPageMakesTheOrderAndThePageHearsItUnpaid() throws Exception {
        User user = logIn();
        MyWXApi.init(app);
        WebViewActivity page = page(PAGE);
        View root = root(page);
        // Each of the four calls below must create exactly one order on the server, checked as
        // before + 4.
        int before = orders();
        call(root, "alipay", "M1001");
        assertEquals(payResult("M1001", 0, R.string.account_pay_fail), heard(root, "javascript:payResult('M1001'"));
        call(root, "wechatPay", "M1002");
        // WeChat is not installed yet here, so the page hears the install tip instead of a
        // payment.
        assertEquals(payResult("M1002", 0, R.string.account_not_install_wx_tip), heard(root, "javascript:payResult('M1002'"));
        call(root, "vipPackageForAlipay", "101");
        assertEquals(payResult("101", 0, R.string.account_pay_fail), heard(root, "javascript:payResult('101'"));
        call(root, "aliPrepaid", "", "8", "");
        assertEquals(payResult("8", 0, R.string.account_pay_fail), heard(root, "javascript:payResult('8'"));
        assertEquals(before + 4, orders());

        // orders that the page made itself: paid through Alipay, and through UnionPay
        String top = server(user, "app/pay/otherOrder?money=50&payType=2").getAsJsonObject().get("orderId").getAsString();
        call(root, "payOrder", top);
        assertEquals(payResult(top, 0, R.string.account_pay_fail), heard(root, "javascript:payResult('" + top + "'"));
        String pack = server(user, "app/pay/order?packageId=9&payType=2").getAsJsonObject().get("orderId").getAsString();
        call(root, "pay", pack);
        assertEquals(payResult(pack, 0, R.string.account_pay_fail), heard(root, "javascript:payResult('" + pack + "'"));
        String bi = server(user, "app/pay/otherOrder?money=20&payType=2").getAsJsonObject().get("orderId").getAsString();
        call(root, "payBiOrder", bi);
        assertEquals(payResult(bi, 0, R.string.account_pay_fail), heard(root, "javascript:payResult('" + bi + "'"));
        call(root, "payYsf", "U1", "tn1");
        assertEquals(payResult("U1", 0, R.string.account_pay_fail), heard(root, "javascript:payResult('U1'"));

        // the bank's app: missing, then there but not paying
        call(root, "abcPay", "T1");
        // With the bank's app missing, the answer has an empty callback id and result -1.
        assertEquals(payResult("", -1, R.string.account_not_install_abc_tip), last(loads(root), "javascript:payResult('',"));
        d.d.a.a.setBankApp(true, "9999");
        try {
            call(root, "abcPay", "T2");
            // The intent the app started is handed to AbcCallBackActivity; setting it up sends the
            // bank's answer back to the page.
            Robolectric.buildActivity(AbcCallBackActivity.class, nextStarted(page)).setup();
            assertEquals(payResult("", 0, R.string.account_pay_fail), last(loads(root), "javascript:payResult('',"));
        } finally {
            d.d.a.a.setBankApp(false, null);
        }

        // with WeChat on the phone, WeChat gets the order and its answer (cancelled) reaches the page
        installWeChat();
        weChatPayIsCancelled(root);
    }

    @Test
    public void shareAndMiniProgramGoToWeChat() throws Exception {
        MyWXApi.init(app);
        WebViewActivity page = page(PAGE);
        View root = root(page);
        // no WeChat on the phone: the SDK finds none, and the page's user is told (the app shows one toast per 2 s)
        AppLogin.aMomentLater();
        call(root, "share", "省钱", "充电套餐", "https://web.evcharge.example/share.html", "weixin", 0, "");
        assertEquals("请安装微信或升级到最新的APP版本", ShadowToast.getTextOfLatestToast());
        // Without WeChat, the SDK starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        installWeChat();
        call(root, "share", "省钱", "充电套餐", "https://web.evcharge.example/share.html", "weixin", 0, "");
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing went to WeChat", toWeChat);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The extras use the SDK's own key names for the shared web page.
        assertEquals("https://web.evcharge.example/share.html", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("省钱", toWeChat.getStringExtra("_wxobject_title"));
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        weChatAnswers(shared, "WXEntryActivity");
        // WXEntryActivity handles the share answer and finishes.
        assertTrue(AppLogin.next(WXEntryActivity.class).isFinishing());

        call(root, "openMiniProgram", "gh_standin", "pages/index?from=app");
        // The mini-program launch goes through the SDK's provider query, so it is checked in
        // ASKED: the path, then the arguments joined by commas.
        assertTrue(Phone.ASKED.toString(), Phone.ASKED.toString().contains("/launchWXMiniprogram weixin_appid_placeholder,gh_standin,pages/index?from=app"));
    }

    /** Sends a screen's result back to the page that started it for one. */
    private static void answer(Activity page, Activity screen) {
        shadowOf(page).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next activity the page started for a result, checks its class, and builds it from
     * that intent so it sees the same extras; it is tracked for reset.
     */
    private <T extends Activity> T opened(Activity page, Class<T> type) {
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        pages.add(screen);
        return screen.setup().get();
    }

    /** A camera picture of a QR code with this text. */
    private static Bitmap qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return bitmap;
    }

    @Test
    public void pageGetsAScannedPileAPickedCarAndAContactAndStartsACharge() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        WebViewActivity page = page(PAGE);
        View root = root(page);

        // the scan screen reads the pile's code from an album picture and hands it back
        call(root, "scanPile");
        ScanActivity scan = opened(page, ScanActivity.class);
        ((BaseCameraScan<?>) scan.getCameraScan()).analyze(qrPicture("https://qr.evcharge.example/pile?sn=100101"));
        // Waits for the scan screen to finish, which happens once it has decoded the code and set
        // its result.
        AppLogin.waitFor(scan::isFinishing);
        answer(page, scan);
        assertEquals("javascript:scanPileResult('https://qr.evcharge.example/pile?sn=100101')", last(loads(root), "javascript:scanPileResult"));

        call(root, "startCharge", "1001001", "", "");
        Intent confirm = nextStarted(page);
        assertEquals(ChargeConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The pile id is passed to the confirm screen under extra_pid.
        assertEquals("1001001", confirm.getStringExtra("extra_pid"));

        // the car list: a brand, then its model
        call(root, "choiceAuto");
        CarChooseActivity cars = opened(page, CarChooseActivity.class);
        ListView list = (ListView) ((ViewGroup) cars.findViewById(android.R.id.content)).getChildAt(0);
        // Waits until the list is filled, since the brands arrive asynchronously.
        AppLogin.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        String brand = String.valueOf(list.getAdapter().getItem(0));
        // The first click picks a brand and the list then shows that brand's models; the second
        // click picks a model and ends the screen.
        list.performItemClick(null, 0, 0);
        String model = String.valueOf(list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        answer(page, cars);
        String chosen = last(loads(root), "javascript:choiceAutoResult(");
        // The answer ends with the model, then the brand.
        assertTrue(chosen, chosen.endsWith(",'" + model + "','" + brand + "')"));

        // The row is set before the provider is registered under the contacts authority, so the
        // app's lookup of the picked contact reads it.
        Phone.ROW.clear();
        Phone.ROW.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "张三");
        Phone.ROW.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "13900001111");
        Robolectric.setupContentProvider(Phone.class, ContactsContract.AUTHORITY);
        call(root, "chooseContact");
        Intent contacts = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, contacts.getAction());
        // Phone ignores the URI, so any data row URI here yields the name and number set above.
        shadowOf(page).receiveResult(contacts, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:selectedMobile('张三','13900001111')", last(loads(root), "javascript:selectedMobile"));
    }

    @Test
    public void pageSavesAPictureUploadsAFileAndReadsADrivingLicence() throws Exception {
        User user = logIn();
        // Binds a plate to the user on the server, so the licence read can return it.
        server(user, "user/car/bind?plateNumber=沪A12345");
        // the phone's storage, open to the app
        ShadowEnvironment.addExternalDir("sdcard");
        Environment.getExternalStorageDirectory().mkdirs();
        // Gives Environment a real external directory that the picture can be written to.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        WebViewActivity page = page(PAGE);
        View root = root(page);

        // a picture of the page goes to the phone's storage
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF2E7D32);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        AppLogin.aMomentLater();
        // The PNG is put on the server, and what putPlacePicture returns is what the page hands to
        // saveImageToLocal.
        call(root, "saveImageToLocal", Store.putPlacePicture(1001, png.toByteArray()));
        assertTrue(AppLogin.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));

        // a file of the app's own goes to the feedback upload
        File note = new File(app.getFilesDir(), "note.txt");
        Files.write(note.toPath(), "feedback-from-page".getBytes(StandardCharsets.UTF_8));
        call(root, "upload", note.getPath());
        // Reads server.UserEndpoints' private static UPLOADS map, keyed by uid, to see the file's
        // contents arrive.
        Field uploads = Class.forName("server.UserEndpoints").getDeclaredField("UPLOADS");
        uploads.setAccessible(true);
        Map<?, ?> uploaded = (Map<?, ?>) uploads.get(null);
        assertTrue(AppLogin.waitFor(() -> String.valueOf(uploaded.get(user.getUid())).contains("feedback-from-page")));

        // the licence: a photo, its crop, then the server reads it
        call(root, "scanDrivingLicense");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF1565C0);
        // Writes a JPEG to the EXTRA_OUTPUT URI, as the camera app would, before the result is
        // delivered.
        try (OutputStream out = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        CropActivity crop = opened(page, CropActivity.class);
        crop.findViewById(R.id.tv_crop).performClick();
        crop.findViewById(R.id.tv_sure).performClick();
        assertTrue(AppLogin.waitFor(crop::isFinishing));
        answer(page, crop);
        String read = heard(root, "javascript:vehicleLicenseCallback(");
        assertTrue(read, read.startsWith("javascript:vehicleLicenseCallback('','沪A12345','"));
        String image = read.substring(read.lastIndexOf(",'") + 2, read.length() - 2);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(image).build()).execute()) {
            // A JPEG file begins with the byte 0xFF, so this shows the server holds an image
            // written as JPEG.
            assertEquals(0xFF, response.body().bytes()[0] & 0xFF);
        }
    }

    @Test
    public void servicePageMadeAgainStillHearsItsPaymentAndAFileChooserItCannotOpenIsAnswered() throws Exception {
        logIn();
        MyWXApi.init(app);
        installWeChat();
        // A plain Activity hosts the fragment, so nothing but ServiceFragment's own view is under
        // test.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class);
        pages.add(host);
        android.app.FragmentManager fragments = host.setup().get().getFragmentManager();
        ServiceFragment service = new ServiceFragment();
        fragments.beginTransaction().add(android.R.id.content, service).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // the page's view is made again, as when its screen comes back
        fragments.beginTransaction().detach(service).commitNow();
        fragments.beginTransaction().attach(service).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = service.getView();
        weChatPayIsCancelled(root);

        // without access to all files the page's file input is answered (empty), so the next one works
        ShadowEnvironment.addExternalDir("sdcard");
        // MODE_DEFAULT leaves the app without all-files access.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        com.tencent.smtt.sdk.WebView x5 = root.findViewById(R.id.common_web_view);
        List<Object> answers = new ArrayList<>();
        // The chrome client is called directly with answers::add as its callback, so every answer
        // the app gives is counted.
        shadowOf((WebView) x5.getView()).getWebChromeClient().onShowFileChooser((WebView) x5.getView(),
                answers::add, new android.webkit.WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return null; }
                });
        // Exactly one answer means the input was released once, so the page can open another
        // chooser.
        assertEquals(1, answers.size());
    }
}
