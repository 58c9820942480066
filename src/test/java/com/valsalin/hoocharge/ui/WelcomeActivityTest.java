package com.valsalin.hoocharge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.databinding.WelcomeActivityBinding;
import com.valsalin.hoocharge.model.MvVideoModel;
import com.valsalin.hoocharge.support.AppStateManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;

import server.ChargeServer;
import server.Store;

/**
 * The start as the launcher opens it: the agreement on the first start, then the intro video once, then the home;
 * a launch ad on later starts. The first start runs first: the server keeps the ad that the later one puts up.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WelcomeActivityTest {

    /** A new process: no screen of an earlier test is open. */
    @Before
    public void newProcess() throws Exception {
        ChargeServer.ensureStarted();
        MyScreenManager.getInstance().finishAllActivities();
    }

    /**
     * Refusing ends the app; the next start asks again, and agreeing starts the services and plays the intro
     * video once; the start after that goes straight home. One test: the app's state lives as long as the process.
     */
    @Test
    public void firstStartRefusingEndsTheAppAgreeingGoesToTheVideoOnceThenHome() {
        // a new install: the app's statics, and with them the preferences it reads, outlive a Robolectric test
        SPData preferences = new SPData();
        preferences.clear("hoocharge_app_user_agreeament_agree");
        preferences.clear("hoocharge_show_mv");
        preferences.clear("hoocharge_app_ad_data");
        ActivityController<WelcomeActivity> refused = Robolectric.buildActivity(WelcomeActivity.class).setup();
        final int[] exit = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException exited) {
            // the app ended here
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(0, exit[0]);
        assertFalse(new SPData().isAgreeAgreement());
        assertNull(shadowOf(refused.get()).getNextStartedActivity());
        refused.pause().stop().destroy();

        Dialog refusedDialog = ShadowDialog.getLatestDialog();
        ActivityController<WelcomeActivity> first = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertNotSame(refusedDialog, ShadowDialog.getLatestDialog());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppStateManager.isInitThirdPart());
        Intent video = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(MvActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        ActivityController<MvActivity> mv = Robolectric.buildActivity(MvActivity.class, video).setup();
        mv.get().findViewById(R.id.tv_start_charge).performClick();
        Intent home = shadowOf(mv.get()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
        mv.pause().stop().destroy();

        // the next start asks nothing and skips the video
        Dialog agreement = ShadowDialog.getLatestDialog();
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(agreement, ShadowDialog.getLatestDialog());
        assertEquals(MainTabActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * An ad put up on the server reaches the second start (the first saves it and its picture): its own
     * countdown, Skip goes home at once, and a tap on the ad opens its page over the home.
     */
    @Test
    public void laterStartLaunchAdCountsDownSkipGoesHomeAndATapOpensItsPage() throws Exception {
        new SPData().setAgreeAgreement();
        new MvVideoModel().saveHasPlayedVideo();
        String img = Store.putLaunchAd(Files.readAllBytes(Paths.get("src/main/res/drawable/welcome.png")),
                "https://web.evcharge.example/ad/page.html", 5);
        ActivityController<WelcomeActivity> first = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertTrue(AppLogin.waitFor(() -> ImageHelper.hasCache(img)));
        first.pause().stop().destroy();

        ActivityController<WelcomeActivity> skipped = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // the ad's 5 s, not the default 3 (the first tick comes after 1.5 s)
        View decor = skipped.get().getWindow().getDecorView();
        View seconds = view(decor, "5") != null ? view(decor, "5") : view(decor, "4");
        assertTrue(seconds.isShown());
        ((View) seconds.getParent()).performClick();
        assertEquals(MainTabActivity.class.getName(), shadowOf(skipped.get()).getNextStartedActivity().getComponent().getClassName());
        skipped.pause().stop().destroy();

        ActivityController<WelcomeActivity> tapped = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivityBinding binding = AppLogin.binding(tapped.get());
        Intent[] opened = new Intent[1];
        assertTrue(AppLogin.waitFor(() -> {
            binding.ivAd.performClick();
            return (opened[0] = shadowOf(tapped.get()).getNextStartedActivity()) != null;
        }));
        assertEquals(WebViewActivity.class.getName(), opened[0].getComponent().getClassName());
        assertTrue(opened[0].getStringExtra("extra_url").startsWith("https://web.evcharge.example/ad/page.html"));
        // under the page, the home
        assertEquals(MainTabActivity.class.getName(), shadowOf(tapped.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tapped.get().isFinishing());
    }

    private static View view(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = view(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
