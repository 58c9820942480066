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

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.support.AppStateManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import server.ChargeServer;

/**
 * The start as the launcher opens it: the agreement on the first start, then the intro video once, then the home.
 */
@RunWith(RobolectricTestRunner.class)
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
    public void refusingEndsTheAppAgreeingGoesToTheVideoOnceThenHome() {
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
}
