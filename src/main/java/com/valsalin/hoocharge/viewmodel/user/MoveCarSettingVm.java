/*
 * Edits the move-car do-not-disturb window, holding its start and end as minutes since midnight in
 * ofStartTime and ofEndTime, 0 and 480 by default (00:00 to 08:00). getMoveCarNotDisturb loads the
 * server setting into those fields when it is enabled. isTimeValid accepts windows of up to 12
 * hours, including ones that cross midnight. Both setMoveCarNotDisturb methods send the window
 * through the model after checks and show loading first.
 */
package com.valsalin.hoocharge.viewmodel.user;

import androidx.databinding.ObservableField;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.MoveCarNotDisturb;
import com.valsalin.hoocharge.model.user.UserMoveCarSettingModel;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

/**
 * 挪车信息设置
 */
public class MoveCarSettingVm extends BaseVm {
    public ObservableField<Integer> ofStartTime = new ObservableField<>();
    public ObservableField<Integer> ofEndTime = new ObservableField<>();

    private UserMoveCarSettingModel moveCarModel = new UserMoveCarSettingModel();

    public MoveCarSettingVm(OnPropertyChangedCallback showLoadingCallback, OnPropertyChangedCallback hideLoadingCallback) {
        super(showLoadingCallback, hideLoadingCallback);

        // default start/end time
        ofStartTime.set(0);
        ofEndTime.set(480);
    }

    /**
     * Splits minutes into hours and minutes and picks the morning or afternoon template. For
     * example, 720 gives morning 12:00, 750 gives afternoon 12:30, and 810 becomes 13:30 and then
     * afternoon 01:30. Values under 10 are zero-padded as strings, so 0 gives morning 00:00.
     */
    public String formatTime(Integer minutes) {
        if (minutes == null) {
            return "";
        }
        int hours = minutes / 60;
        int mins = minutes - hours * 60;
        String template;
        if (hours < 12 || (hours == 12 && mins == 0)) {
            template = getString(R.string.user_morning);
        } else {
            template = getString(R.string.user_afternoon);
        }
        if (hours > 12) {
            hours -= 12;
        }
        return String.format(template, hours < 10 ? "0" + hours : hours, mins < 10 ? "0" + mins : mins);
    }

    public io.reactivex.Observable<MoveCarNotDisturb> getMoveCarNotDisturb() {
        return moveCarModel.getMoveCarNotDisturb().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<MoveCarNotDisturb>() {
                    @Override
                    public void accept(@NonNull MoveCarNotDisturb moveCarNotDisturb) throws Exception {
                        // The fields are overwritten only when opened is 1 and both times are
                        // present; otherwise the defaults or earlier values remain.
                        if (moveCarNotDisturb.getOpened() != null && moveCarNotDisturb.getOpened() == 1
                                && moveCarNotDisturb.getStartTime() != null
                                && moveCarNotDisturb.getEndTime() != null) {
                            ofStartTime.set(moveCarNotDisturb.getStartTime());
                            ofEndTime.set(moveCarNotDisturb.getEndTime());
                        }
                    }
                }).onTerminateDetach();
    }

    /**
     * 检查开始时间、结束时间是否合法
     *
     * @param startTime 开始时间，分钟为单位
     * @param endTime   结束时间，分钟为单位
     * @return true <code>startTime</code>、<code>endTime</code>合法
     */
    public boolean isTimeValid(int startTime, int endTime) {
        // Equal times get their own toast and are rejected before the length check.
        if (startTime == endTime) {
            showToastByResId(R.string.user_not_disturb_same_time_tip);
            return false;
        }
        // For start 1320 (22:00) and end 360 (06:00), 1440 - 1320 + 360 = 480, which is at most
        // 720, so the window is valid. For start 60 and end 900 the gap is 840, so it is invalid.
        boolean isValid = (endTime > startTime && endTime - startTime <= 12 * 60)
                || (startTime > endTime && (24 * 60 - startTime + endTime) <= 12 * 60);
        if (!isValid) {
            showToast(getString(R.string.user_not_disturb_too_long_tip));
        }
        return isValid;
    }

    public void setMoveCarNotDisturb() {
        if (ofStartTime.get() == null || ofEndTime.get() == null) {
            return;
        }
        if (!isTimeValid(ofStartTime.get(), ofEndTime.get())) {
            return;
        }
        // Here onNext removes the observer and hides loading, and onComplete does nothing.
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                hideLoading();

                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(@NonNull BaseResponse baseResponse) {
                removeDisposable(this);
                hideLoading();
            }
        };
        showLoading();
        moveCarModel.setMoveCarNotDisturb(true, ofStartTime.get(), ofEndTime.get())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 请求服务器，开启/关闭挪车免打扰
     *
     * @param opened true 开启免打扰
     * @return 交付{@link BaseResponse}
     */
    public io.reactivex.Observable<BaseResponse> setMoveCarNotDisturb(boolean opened) {
        Integer startTime = ofStartTime.get();
        if (startTime == null) {
            showToast(getString(R.string.user_set_start_time_tip));
            return null;
        }
        Integer endTime = ofEndTime.get();
        if (endTime == null) {
            showToast(getString(R.string.user_set_end_time_tip));
            return null;
        }
        if (opened && !isTimeValid(startTime, endTime)) {
            return null;
        }
        showLoading();
        return moveCarModel.setMoveCarNotDisturb(opened, startTime, endTime);
    }
}
