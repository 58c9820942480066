package com.valsalin.hoocharge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppConfig;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.widget.tab.FragmentHostTabGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.Store;

/**
 * The home's shell (jobs A5, A6, A8): the Me badge, the update prompt and the expired session, against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @Before
    public void reset() throws Exception {
        AppLogin.reset();
        Store.release(null, null);
        Store.balanceTip(null);
    }

    @After
    public void closeScreens() {
        AppLogin.closeScreens();
    }

    @Test
    public void meBadgeShowsTheUnreadCountAfterLogin() throws Exception {
        MainTabActivity home = AppLogin.home();
        TextView dot = ((FragmentHostTabGroup) home.findViewById(R.id.main_tab_group)).getTabWidgetBar().getChildAt(3)
                .findViewById(R.id.tab_item_dot);
        assertFalse(dot.isShown());
        // a new account: the welcome message is unread and the operator's tip beside the balance not yet looked at
        Store.balanceTip("充100送10");
        AppLogin.logIn(home, AppLogin.newMobile());
        assertTrue(AppLogin.waitFor(dot::isShown));
        assertEquals("2", dot.getText().toString());
        // and the launcher icon's badge
        boolean launcherBadge = false;
        for (Notification n : shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            launcherBadge |= n.number == 2;
        }
        assertTrue(launcherBadge);
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndNeverIsRememberedForThatVersion() throws Exception {
        String channel = AppConfig.getInstance().getAppChannel();
        Store.release(1000, "9.0.0", channel);
        AppLogin.home();
        assertTrue(AppLogin.waitFor(() -> AppLogin.dialogText().contains("9.0.0")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AppLogin.home();
        aWhile();
        assertEquals(1, shown("9.0.0"));

        // the next release is offered again
        Store.release(1001, "9.0.1", channel);
        AppLogin.home();
        assertTrue(AppLogin.waitFor(() -> AppLogin.dialogText().contains("9.0.1")));
    }

    @Test
    public void expiredSessionShowsTheTimeOutDialogOnceAndClearsTheUser() throws Exception {
        MainTabActivity home = AppLogin.home();
        String mobile = AppLogin.newMobile();
        AppLogin.logIn(home, mobile);
        assertTrue(UserMemoryCache.getInstance().isLogin());
        // Android destroys the finished login screens: the home is on top again
        for (Activity screen : new ArrayList<>(MyScreenManager.getInstance().getAllActivities())) {
            if (screen.isFinishing()) {
                MyScreenManager.getInstance().finishActivityOnDestroy(screen);
            }
        }

        // the same number logs in on another phone: this one's token stops working
        OkHttpClient http = new OkHttpClient();
        String api = "https://api3.charging-service.example/";
        RequestBody empty = RequestBody.create(null, new byte[0]);
        http.newCall(new Request.Builder().url(api + "user/loginOrRegister/sendSmsCode?mobile=" + mobile).post(empty).build()).execute().close();
        http.newCall(new Request.Builder().url(api + "user/code/login?mobile=" + mobile + "&SMSCode=" + AppLogin.smsCode(mobile))
                .post(empty).build()).execute().close();

        // the Me tab's requests all come back 401: one dialog, and the user is logged out
        AppLogin.tab(home, 0);
        AppLogin.tab(home, 3);
        assertTrue(AppLogin.waitFor(() -> AppLogin.dialogText().contains("登录已失效")));
        aWhile();
        assertEquals(1, shown("登录已失效"));
        assertFalse(UserMemoryCache.getInstance().isLogin());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, home.getCurrentTab());
    }

    /** The app's requests have had time to answer. */
    private static void aWhile() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** How many dialogs the app has shown with this text. */
    private static int shown(String text) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += AppLogin.texts(dialog.getWindow().getDecorView()).contains(text) ? 1 : 0;
        }
        return count;
    }
}
