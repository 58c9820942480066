/*
 * Drives the app's common dialogs through real screens: the agreement dialog the welcome screen
 * shows while no agreement is stored, the time-out dialog any BaseActivity shows when it gets the
 * local broadcast, and the pay-style list that hands the picked type to a callback. Every test
 * starts with the screen stack emptied and reads the dialog Robolectric recorded last.
 */
package com.valsalin.hoocharge.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.ui.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The dialogs as their callers use them: the agreement on first start, the login time-out that
 * any screen shows on the broadcast, and a choice handed back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

	/** A plain screen: BaseActivity alone registers the time-out receiver. */
	public static class PlainActivity extends BaseActivity {
	}

	/** The app keeps its screens in a static stack, which each test must find empty. */
	@Before
	public void noScreenOpen() {
		MyScreenManager.getInstance().finishAllActivities();
	}

	@Test
	public void firstStartAsksAgreementAndAgreeingIsRemembered() {
		// Precondition: no agreement is stored yet, or the welcome screen would not ask.
		assertFalse(new SPData().isAgreeAgreement());
		Robolectric.buildActivity(WelcomeActivity.class).setup();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The click posts its work; the idle runs it before the checks.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(dialog.isShowing());
		// A new SPData reads the stored preference, so this proves the answer was saved, not just
		// held in memory.
		assertTrue(new SPData().isAgreeAgreement());
	}

	@Test
	public void tokenBroadcastShowsTimeOutAndItsButtonClosesTheScreen() {
		ActivityController<PlainActivity> controller = Robolectric.buildActivity(PlainActivity.class).setup();
		// The action must be the one BaseActivity registers for; the "data" extra becomes the
		// dialog's message, as checked below.
		Intent intent = new Intent("com.valsalin.hoocharge.intent.action.SHOW_TOKEN_INVALID_DIALOG").putExtra("data", "登录已失效");
		LocalBroadcastManager.getInstance(controller.get()).sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("登录已失效", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The dialog's positive button finishes the screen that showed it.
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void payStyleChoiceReturnsThePickedPayType() {
		PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
		// A one-element array, so the lambda can write the picked type where the test can read it.
		final int[] paid = {0};
		CommonDialog.showSelectPayStyleDialog(activity, "9.9", payType -> paid[0] = payType);

		// Picks the second item of the list, at index 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

		// Index 1 yields pay type 2, so the callback gets the pay type, not the list position.
		assertEquals(2, paid[0]);
	}
}
