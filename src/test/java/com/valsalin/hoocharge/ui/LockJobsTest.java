/*
 * Drives the Charge tab's ground-lock flow in Robolectric, after PlaceJobsTest.logInAndSync has
 * logged in and synced. Each test taps the tab's lock button, walks the lock dialog (place,
 * carport list, down button) and then checks toasts, dialog texts and the tab's own text. The
 * helpers find views by their exact text, climb up to the view that holds the click listener, and
 * idle the main looper after each click so that the UI work the click posted has run. The teardown
 * closes the screens, restores RxJava's scheduler handlers, unjams A02 at place 1001 and raises
 * the lock, so each test starts with no lowered lock.
 */
package com.valsalin.hoocharge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.valsalin.hoocharge.AppLogin;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.model.GroundLockModel;
import com.valsalin.hoocharge.ui.place.PlaceJobsTest;
import com.valsalin.hoocharge.ui.place.PlaceSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.Store;

/**
 * Lowering a parking-spot ground lock from the Charge tab (job G1), logged in, after the sync, against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainTabActivity> homeScreen;
    private MainTabActivity home;

    @Before
    public void logInAndSync() throws Exception {
        // The controller is kept so that a test can drive the home through its lifecycle, as the
        // held-lock test does; home is the live activity inside it.
        homeScreen = PlaceJobsTest.logInAndSync(app);
        home = homeScreen.get();
    }

    @After
    public void raiseTheLock() {
        AppLogin.closeScreens();
        // This clears any scheduler handler a test installed, such as the stuck-lock test's
        // TestScheduler, before the lock call below runs.
        RxJavaPlugins.reset();
        // The unjam lets the raise succeed. The onErrorResumeNext with an empty Observable and
        // blockingLast(null) turn a failed or empty raise into null instead of a thrown error, so
        // the teardown itself never fails.
        Store.jamLock(1001, "A02", false);
        new GroundLockModel().upGroundLock().onErrorResumeNext(io.reactivex.Observable.empty()).blockingLast(null);
    }

    private View tab() {
        // Fragment 0 of the home is the Charge tab; its view is fetched again on each call rather
        // than cached.
        return home.getTabFragmentList().get(0).getView();
    }

    /** The lock button of the Charge tab, once it shows this text. */
    private void tapLockButton(String text) throws Exception {
        // AppLogin.texts output ends each text with "|", so matching text + "|" means this text
        // must end right at a separator.
        AppLogin.waitFor(() -> AppLogin.texts(tab()).contains(text + "|"));
        View button = find(tab(), text);
        // The matched TextView can be a label inside the real button, so the loop climbs parents
        // until it reaches a view with a click listener.
        while (!button.hasOnClickListeners()) {
            button = (View) button.getParent();
        }
        button.performClick();
        // Idling runs the messages the click posted, so a dialog it opens is showing before the
        // next step looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals text
     * exactly, or null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        // The instanceof check sits in the loop condition, so for a leaf view the loop body never
        // runs.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view of the dialog that shows this text. */
    private static void tapInDialog(String text, int id) throws Exception {
        // The id is looked up only inside the dialog found by its text, so the same id in another
        // showing dialog is not hit.
        PlaceJobsTest.dialogWith(text).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the carport dialog: the row of the seat. */
    private static void pickCarport(String seat) throws Exception {
        ListView list = PlaceJobsTest.dialogWith("去降锁").findViewById(R.id.lv_lock_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with a null convertView, so performClick reaches a listener
            // set on the row view itself, not the ListView's item click.
            View row = list.getAdapter().getView(i, null, list);
            // The seat + "|" prefix matches only a row whose first text is exactly the seat, so
            // "A02" does not match "A020".
            if (AppLogin.texts(row).startsWith(seat + "|")) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no carport " + seat);
    }

    /** Whether a showing dialog has this text. */
    private static boolean showing(String text) {
        // getShownDialogs also keeps dialogs that were dismissed since, so isShowing filters them
        // out.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppLogin.texts(dialog.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void lockButtonFindsTheNearestPlaceAndLowersThePickedCarport() throws Exception {
        tapLockButton("立即降锁");
        tapInDialog("人民广场充电中心|选择车位号/地锁", R.id.tv_select_carport);
        pickCarport("A02");
        tapInDialog("人民广场充电中心|A02|", R.id.tv_down);
        // waitFor polls until the toast has arrived; the assertEquals after it repeats the check
        // so that a timeout reports the actual toast text.
        AppLogin.waitFor(() -> "降锁成功，请停入车位进行充电".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("降锁成功，请停入车位进行充电", ShadowToast.getTextOfLatestToast());
        AppLogin.waitFor(() -> AppLogin.texts(tab()).contains("已降锁 A02|"));
        assertTrue(AppLogin.texts(tab()), AppLogin.texts(tab()).contains("已降锁 A02|"));
    }

    @Test
    public void anotherHeldLockIsRaisedFirstWhenTheUserAgrees() throws Exception {
        // the user lowered A01 earlier
        new GroundLockModel().downGroundLock(1001L, "A01", true).blockingFirst();
        // Cycling the home from pause through resume lets the tab show the A01 lock that was
        // lowered directly through the model.
        homeScreen.pause().stop().restart().start().resume();
        tapLockButton("已降锁 A01");
        pickCarport("A02");
        tapInDialog("人民广场充电中心|A02|", R.id.tv_down);
        ((AlertDialog) PlaceJobsTest.dialogWith("人民广场充电中心的A01号车位")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppLogin.waitFor(() -> AppLogin.texts(tab()).contains("已降锁 A02|"));
        assertTrue(AppLogin.texts(tab()), AppLogin.texts(tab()).contains("已降锁 A02|"));
        assertEquals("降锁成功，请停入车位进行充电", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPlaceFromTheSearchFillsTheDialog() throws Exception {
        tapLockButton("立即降锁");
        Dialog lock = PlaceJobsTest.dialogWith("拨打电话");
        lock.findViewById(R.id.tv_select_place).performClick();
        PlaceSearchActivity search = AppLogin.next(PlaceSearchActivity.class);
        ListView list = PlaceJobsTest.search(search, "滨江", 1);
        PlaceJobsTest.row(list, 0).findViewById(R.id.place_ll_slide_child).performClick();
        assertTrue(search.isFinishing());
        // The search activity only finishes with a result; receiveResult hands that result intent
        // to the home, which then fills the open lock dialog with the picked place.
        shadowOf(home).receiveResult(search.getIntent(), Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(AppLogin.texts(lock.getWindow().getDecorView()), AppLogin.texts(lock.getWindow().getDecorView()).startsWith("滨江充电站|选择车位号/地锁|"));
    }

    @Test
    public void aStuckLockEndsInTheFailureDialogAfterAboutThirtySeconds() throws Exception {
        Store.jamLock(1001, "A02", true);
        tapLockButton("立即降锁");
        tapInDialog("人民广场充电中心|选择车位号/地锁", R.id.tv_select_carport);
        pickCarport("A02");
        // The TestScheduler is installed only after the dialog steps, so those run on the real io
        // scheduler; from here on, io work advances only when advanceTimeBy is called.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> clock);
        Dialog lock = PlaceJobsTest.dialogWith("人民广场充电中心|A02|");
        lock.findViewById(R.id.tv_down).performClick();
        String failed = home.getString(R.string.dialog_lock_down_failed);
        int second = 0;
        // Each step advances the clock by one second, idles the looper 200 ms of fake time so the
        // results post to the UI, and sleeps 50 ms for other threads. The loop stops at the
        // failure dialog or after 60 steps, so second counts virtual seconds: a failure at second
        // 31 passes the check below, one at second 10 fails it.
        for (; second < 60 && !showing(failed); second++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue("no failure after " + second + " s", showing(failed));
        assertTrue("gave up after " + second + " s", second >= 30);
    }
}
