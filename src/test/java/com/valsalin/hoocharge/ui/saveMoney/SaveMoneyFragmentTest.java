/*
 * Checks two calls of the save-money tab's JavaScript bridge without loading a page: the bridge is
 * built by reflection around the tab's fragment, and its methods are called as the page's script
 * would call them. A user is put into the memory cache before the home is built, so the tab opens
 * as logged in. Each home is tracked, so closeScreens ends it after the test.
 */
package com.valsalin.hoocharge.ui.saveMoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.webkit.WebView;

import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.ScanActivity;
import com.valsalin.hoocharge.widget.tab.FragmentHostTabGroup;

import com.king.mlkit.vision.camera.AnalyzeResult;

import java.lang.reflect.Constructor;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The save-money page's bridge: its logout's local broadcast brings the home back to the charge tab, and its
 * scan call opens the scanner, whose scanned pile the home hands back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyFragmentTest {

    private MainTabActivity home;

    @After
    public void closeScreens() {
        AppLogin.closeScreens();
    }

    /** The bridge object the page's script calls, as the fragment of the home's Save-money tab hands it to its web view. */
    private SaveMoneyFragment.JsCallAndroidMethod bridge(SaveMoneyFragment page) throws Exception {
        // The bridge is an inner class whose constructor takes the outer fragment, so reflection
        // passes the page as that outer instance.
        Constructor<SaveMoneyFragment.JsCallAndroidMethod> bridge =
                SaveMoneyFragment.JsCallAndroidMethod.class.getDeclaredConstructor(SaveMoneyFragment.class);
        bridge.setAccessible(true);
        return bridge.newInstance(page);
    }

    private SaveMoneyFragment saveMoneyTab() {
        // A user with uid 7 and a token counts as logged in without running the login screens.
        User user = new User();
        user.setUid(7L);
        user.setToken("token");
        UserMemoryCache.getInstance().setUser(user);
        home = AppLogin.track(Robolectric.buildActivity(MainTabActivity.class)).setup().get();
        home.setCurrentTab(1);
        // Idling lets the tab switch attach the fragment before it is read from the tab group at
        // index 1.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentHostTabGroup group = home.findViewById(R.id.main_tab_group);
        return (SaveMoneyFragment) group.getAllFragments().get(1);
    }

    @Test
    public void pageLogoutBroadcastSwitchesTheHomeToTheChargeTab() throws Exception {
        bridge(saveMoneyTab()).loginOut();
        shadowOf(Looper.getMainLooper()).idle();

        // After the logout call the cached user is gone and the home is back on tab 0.
        assertNull(UserMemoryCache.getInstance().getUid());
        assertEquals(0, home.getCurrentTab());
    }

    @Test
    public void pageScanCallOpensTheScannerAndTheScannedPileReachesThePage() throws Exception {
        // The camera permission is granted first so that scanPile opens the scanner instead of
        // asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SaveMoneyFragment page = saveMoneyTab();
        bridge(page).scanPile();

        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), asked.intent.getComponent().getClassName());
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, asked.intent).setup().get();
        // the camera library hands the scanner the code it read
        scan.onScanResultCallback(new AnalyzeResult<>(null, Collections.singletonList("https://qr.evcharge.example/pile?sn=100101")));
        assertTrue(scan.isFinishing());
        // Robolectric does not route activity results by itself, so the scanner's result code and
        // intent are delivered to the home by hand.
        shadowOf(home).receiveResult(asked.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        com.tencent.smtt.sdk.WebView x5 = page.getView().findViewById(R.id.common_web_view);
        // The library's web view wraps a platform WebView, whose shadow records the last loaded
        // URL; the code reaches the page as a javascript call with the scanned text quoted.
        assertEquals("javascript:scanPileResult('https://qr.evcharge.example/pile?sn=100101')",
                shadowOf((WebView) x5.getView()).getLastLoadedUrl());
    }
}
