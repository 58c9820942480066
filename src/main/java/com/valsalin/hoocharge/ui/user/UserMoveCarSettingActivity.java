/*
 * Lets the user turn the move-car "do not disturb" switch on or off and set its start and end
 * times, keeping a checkbox and two time rows in step with MoveCarSettingVm. onCreate builds the
 * binding and view model, then bindNotDisturb fetches the saved state once and sets the checkbox
 * without firing its listener. Toggling the checkbox sends the new state through the view model
 * and puts the box back if the request is refused or fails. Times are held as minutes after
 * midnight in the view model's start and end fields, edited with a TimePickerDialog only while the
 * switch is on.
 */
package com.valsalin.hoocharge.ui.user;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.databinding.UserMoveCarSettingActivityBinding;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.MoveCarNotDisturb;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.viewmodel.user.MoveCarSettingVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.util.Calendar;

public class UserMoveCarSettingActivity extends CommonActivity<UserMoveCarSettingActivityBinding, MoveCarSettingVm> {

    public UserMoveCarSettingActivity() {
        super(UserMoveCarSettingActivity.class.getSimpleName(), R.string.user_move_car_setting_title);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.user_move_car_setting_activity);
        // The view model must exist before bindNotDisturb runs, because both the initial fetch and
        // the listeners use it.
        viewModel = new MoveCarSettingVm(createShowLoadingCallback(), createHideLoadingCallback());
        binding.setVm(viewModel);
        bindNotDisturb();
    }

    // 绑定“移车免打扰”相关的UI
    private void bindNotDisturb() {
        binding.userCbNotDisturb.setOnCheckedChangeListener(notDisturbListener);
        binding.userLlStartTime.setOnClickListener(timeClickListener);
        binding.userLlEndTime.setOnClickListener(timeClickListener);

        DisposableObserver<MoveCarNotDisturb> disturbObserver = new DisposableObserver<MoveCarNotDisturb>() {
            @Override public void onNext(@NonNull MoveCarNotDisturb disturb) {
                // The observer takes one result and then removes itself from the activity's
                // tracked disposables.
                removeDisposable(this);
                // Only an opened value of 1 or 0 changes the checkbox; a null or any other value
                // leaves it as the layout set it.
                Boolean checked = null;
                if (disturb.getOpened() != null) {
                    if (disturb.getOpened() == 1) {
                        checked = true;
                    } else if(disturb.getOpened() == 0) {
                        checked = false;
                    }
                }
                if (checked != null) {
                    // The listener is detached while the server state is applied, so setting the
                    // box does not send that same state back as a user change.
                    binding.userCbNotDisturb.setOnCheckedChangeListener(null);
                    binding.userCbNotDisturb.setChecked(checked);
                    binding.userCbNotDisturb.setOnCheckedChangeListener(notDisturbListener);
                }
            }

            @Override public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override public void onComplete() {

            }
        };
        viewModel.getMoveCarNotDisturb().subscribe(disturbObserver);
        addDisposable(disturbObserver);
    }

    private CompoundButton.OnCheckedChangeListener notDisturbListener =
    new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            // A null Observable means the view model refused the change, so the box is flipped
            // back at once with its listener detached.
            Observable<BaseResponse> ob = viewModel.setMoveCarNotDisturb(isChecked);
            if (ob == null) {
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(!isChecked);
                buttonView.setOnCheckedChangeListener(this);
                return;
            }
            DisposableObserver<BaseResponse> disposableObserver =
            new DisposableObserver<BaseResponse>() {
                @Override public void onNext(@NonNull BaseResponse baseResponse) {
                    removeDisposable(this);
                    dismissLoadingDialog();
                }

                @Override public void onError(@NonNull Throwable e) {
                    removeDisposable(this);
                    dismissLoadingDialog();
                    // On failure the box is restored to its state before the tap, again without
                    // firing the listener, and only HoochargeException messages are shown to the
                    // user.
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(notDisturbListener);
                    if (e instanceof HoochargeException) {
                        showToast(e.getMessage());
                    }
                }

                @Override public void onComplete() {

                }
            };
            // Results are moved to the main thread because the callbacks touch the loading dialog
            // and the checkbox.
            ob.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
            addDisposable(disposableObserver);
        }
    };

    // 开始和结束时间的点击事件
    private View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            switch (v.getId()) {
                case R.id.user_ll_start_time:
                    // Both time rows ignore taps while the switch is off.
                    if (binding.userCbNotDisturb.isChecked()) {
                        showTimePicker(viewModel.ofStartTime);
                    }
                    break;
                case R.id.user_ll_end_time:
                    if (binding.userCbNotDisturb.isChecked()) {
                        showTimePicker(viewModel.ofEndTime);
                    }
                    break;
            }
        }
    };

    private void showTimePicker(final ObservableField<Integer> field) {
        TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
            @Override public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Picked time becomes minutes after midnight; for example 13:05 gives 13 * 60 + 5
                // = 785.
                int time = hourOfDay * 60 + minute;
                // If the other end of the range is still empty there is nothing to check against,
                // so the value is stored and no update is sent.
                if ((field == viewModel.ofStartTime && viewModel.ofEndTime.get() == null)
                || (field == viewModel.ofEndTime && viewModel.ofStartTime.get() == null)) {
                    field.set(time);
                    return;
                }

                // With both ends present, isTimeValid gets (start, end) in that order, and an
                // invalid pick is dropped so the field keeps its old value.
                if (field == viewModel.ofStartTime) {
                    if (!viewModel.isTimeValid(time, viewModel.ofEndTime.get())) return;
                }
                if (field == viewModel.ofEndTime) {
                    if (!viewModel.isTimeValid(viewModel.ofStartTime.get(), time)) return;
                }
                field.set(time);

                // The changed range is sent only while the switch is on.
                if (binding.userCbNotDisturb.isChecked()) {
                    viewModel.setMoveCarNotDisturb();
                }
            }
        };
        // The dialog opens on the stored time, or on the current hour and minute when the field is
        // empty.
        int time;
        if (field.get() != null) {
            time = field.get();
        } else {
            Calendar calendar = Calendar.getInstance();
            time = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        }
        // Splitting reverses the encoding: 785 gives hour 13 and minute 785 - 780 = 5.
        int hour = time / 60;
        int minute = time - hour * 60;
        // Passing false asks for a 12-hour clock display.
        new TimePickerDialog(this, listener, hour, minute, false).show();
    }
}
