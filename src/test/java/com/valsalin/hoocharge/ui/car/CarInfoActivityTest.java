/*
 * Checks that a plate entered on the car-info screen is normalised, saved for the logged-in user
 * and kept by the server, and that a malformed plate is refused with a toast while the screen
 * stays open. Before each test the user logs in by SMS code through the app's own request and
 * login model, and await blocks on each observable while it drains the main looper. Each test
 * opens the screen with extras saying there is no plate yet, reaches its data binding through the
 * content view, and calls the view model's confirm handler directly.
 */
package com.valsalin.hoocharge.ui.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.databinding.CarInfoFragmentBinding;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.model.user.UserNormalLoginModel;
import com.valsalin.hoocharge.support.data.remote.request.user.UserRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import server.ChargeServer;
import server.Store;

/**
 * The plate asked for after login is bound to the user on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CarInfoActivityTest {
    /**
     * A fixed number, so the second login in the first test finds the same account and the car
     * saved with it.
     */
    private static final String MOBILE = "13800005678";

    @Before
    public void logIn() throws Exception {
        ChargeServer.ensureStarted();
        // Drops any user an earlier test left in the memory cache, so the user checked later is
        // the one this login sets.
        UserMemoryCache.getInstance().setUser(null);
        await(new UserRequest().sendCodeForLogin(MOBILE));
        // The code is read back from the server's store for the number that was just sent a code.
        await(new UserNormalLoginModel().loginByCode(MOBILE, Store.smsCode(MOBILE)));
    }

    /**
     * Subscribes the same setter for the item and for the error, so whichever comes first lands in
     * result. It then drains the main looper every 20 ms, for up to 60 s, so callbacks posted to
     * the main thread can run. An error becomes an AssertionError; if nothing arrives in time, the
     * loop ends and the method returns null.
     */
    private static <T> T await(Observable<T> observable) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(result::set, result::set);
        long end = System.currentTimeMillis() + 60000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        // Anything other than a Throwable in result can only be the observable's item, so the
        // unchecked cast holds.
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    private static CarInfoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarInfoActivity.class)
                .putExtra("hasPlateNumber", false).putExtra("hasCarModel", true);
        return Robolectric.buildActivity(CarInfoActivity.class, intent).setup().get();
    }

    private static CarInfoFragmentBinding binding(Activity activity) {
        // The screen's layout is the first child of the content frame, and DataBindingUtil returns
        // the binding attached to that root.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void confirmedPlateIsSavedForTheUser() throws Exception {
        CarInfoActivity activity = open();
        CarInfoFragmentBinding binding = binding(activity);
        // Lower case and without a province prefix, so the check below also covers how the screen
        // normalises input.
        binding.carEtPlate.setText("b12345");
        binding.getViewModel().onClickConfirm(null);
        long end = System.currentTimeMillis() + 60000;
        // Confirming goes to the server, so the test waits up to 60 s, idling the looper, until
        // the screen finishes.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // "b12345" comes back upper-cased and prefixed with a province character.
        assertEquals("京B12345", UserMemoryCache.getInstance().getUser().getUserCar().getPlateNumber());

        // the server kept it: a new login brings the car back
        await(new UserRequest().sendCodeForLogin(MOBILE));
        // A fresh login reads the user from the server, so this plate cannot come from the memory
        // cache.
        User again = await(new UserNormalLoginModel().loginByCode(MOBILE, Store.smsCode(MOBILE)));
        assertEquals("京B12345", again.getUserCar().getPlateNumber());
    }

    @Test
    public void malformedPlateIsRefusedWithoutLeaving() {
        CarInfoActivity activity = open();
        CarInfoFragmentBinding binding = binding(activity);
        // Two digits cannot pass the plate format check.
        binding.carEtPlate.setText("12");
        binding.getViewModel().onClickConfirm(null);
        // One idle lets the toast the check posts appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
    }
}
