/*
 * Opens the reset-password activity under Robolectric and checks two-way binding both ways:
 * setting an observable field on its view model updates the bound EditText once the main looper
 * runs, and text typed into another EditText is written back into the view model's field.
 */
package com.valsalin.hoocharge.databinding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.ui.user.UserResetPwdActivity;
import com.valsalin.hoocharge.viewmodel.user.UserResetPwdVm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Binding screens of the app, inflated through DataBindingUtil and the app's DataBinderMapperImpl. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingScreenTest {

    /**
     * The binding is taken from the first child of the content frame, the activity's root view;
     * getBinding returns null if that view was not inflated through data binding, and the tests
     * would then fail on a null binding.
     */
    private static UserResetPwdActivityBinding openResetPwdScreen() {
        UserResetPwdActivity activity = Robolectric.buildActivity(UserResetPwdActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        return DataBindingUtil.getBinding(content.getChildAt(0));
    }

    @Test
    public void changeOfViewModelFieldShowsOnBoundView() {
        UserResetPwdActivityBinding binding = openResetPwdScreen();
        UserResetPwdVm vm = binding.getVm();

        vm.ofNewPwd.set("abc12345");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("abc12345", binding.userEtPwd.getText().toString());
    }

    @Test
    public void typingInBoundEditTextFeedsViewModelField() {
        UserResetPwdActivityBinding binding = openResetPwdScreen();

        binding.userEtRepeat.setText("xyz98765");

        assertEquals("xyz98765", binding.getVm().ofRepeatPwd.get());
    }
}
