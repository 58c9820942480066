/*
 * Drives a change-phone screen. It pre-fills the cached user's mobile and validates the number,
 * then requests a text or voice verification code. It runs a 60-second countdown on the code
 * button and submits the new number with the code. isSendingCode and isSendingVoice each block a
 * second request of their kind only while that request is in flight. release cancels the countdown
 * timer.
 */
package com.valsalin.hoocharge.viewmodel.user;

import android.os.CountDownTimer;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.model.user.UserModifyMobileModel;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.VerifyUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

public class UserModifyMobileVm extends BaseVm {
    public ObservableField<String> ofMobile = new ObservableField<String>();
    public ObservableField<String> ofVerificationCode = new ObservableField<String>();
    public ObservableField<String> ofVerificationCodeBtnText = new ObservableField<String>();
    public ObservableInt oiVerificationCodeBtnBg = new ObservableInt(R.drawable.check_code_bg1);
    public ObservableInt oiVoiceVisible = new ObservableInt(View.GONE);
    /**
     * Set when a text-code request starts and cleared when it completes or fails. It gates only
     * the request itself, not the countdown that follows.
     */
    private boolean isSendingCode;// 是否正在发送验证码
    /**
     * Same gating for voice requests, which have no countdown.
     */
    private boolean isSendingVoice;// 是否正在获取语音验证码
    private UserModifyMobileModel modifyMobileModel = new UserModifyMobileModel();

    /**
     * 验证码发送倒计时计时器
     */
    private CountDownTimer countDownTimer;

    public UserModifyMobileVm(OnPropertyChangedCallback showLoadingCallback, OnPropertyChangedCallback hideLoadingCallback) {
        super(showLoadingCallback, hideLoadingCallback);
        init();
    }

    /**
     * On an empty or badly formed number, shows the matching toast and returns false.
     */
    private boolean isMobileValid(String mobile) {
        if (StringUtils.isBlank(mobile)) {
            showToast(getString2(R.string.user_mobile_is_empty_tip));
            return false;
        }
        if (!VerifyUtils.isMobileNum(mobile)) {
            showToast(getString2(R.string.user_mobile_not_valid_tip));
            return false;
        }
        return true;
    }

    /**
     * 取消计时器
     */
    private final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Gives the button its default label and pre-fills the mobile from the cached user when that
     * value is not empty.
     */
    private void init() {
        ofVerificationCodeBtnText.set(getString2(R.string.user_get_verification_code));
        User memUser = UserMemoryCache.getInstance().getUser();
        if (memUser != null && !StringUtils.isEmpty(memUser.getMobile())) {
            ofMobile.set(memUser.getMobile());
        }
    }

    public static final void setVerificationBtnBackground(View view, int drawableId) {
        view.setBackgroundResource(drawableId);
    }

    /**
     * 开始计时
     */
    private void startCountDown() {
        // Cancelling first means a new send restarts the count from 60 instead of leaving two
        // timers running.
        cancelCountDown();
        if (!isNotDestroyed()) {
            return;
        }
        showToastRes(R.string.user_send_check_code_tip);
        final String getAgainText = getString2(R.string.user_get_again);
        // Counts 60,000 ms in 1,000 ms steps. The label shows millisUntilFinished / 1000, so
        // 42,700 ms shows 42.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isNotDestroyed()) {
                    ofVerificationCodeBtnText.set(String.format(getAgainText, millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // Cleared even after destruction. The field updates below run only while the
                // screen still exists.
                isSendingCode = false;
                if (isNotDestroyed()) {
                    ofVerificationCodeBtnText.set(getString2(R.string.user_get_verification_code));
                    oiVerificationCodeBtnBg.set(R.drawable.check_code_bg1);
                    if (oiVoiceVisible.get() != View.VISIBLE) {
                        oiVoiceVisible.set(View.VISIBLE);
                    }
                }
            }
        };
        countDownTimer.start();
        // The second background stays until onFinish restores the first.
        oiVerificationCodeBtnBg.set(R.drawable.check_code_bg2);
    }

    /**
     * 修改手机号.
     */
    public Observable<BaseResponse> modifyMobile() {
        // After a toast, returns null for an invalid mobile or a blank code, so callers must check
        // for null before subscribing.
        String mobile = ofMobile.get();
        if (!isMobileValid(mobile)) {
            return null;
        }
        String verificationCode = ofVerificationCode.get();
        if (StringUtils.isBlank(verificationCode)) {
            showToast(getString2(R.string.user_check_code_is_empty_tip));
            return null;
        }
        return modifyMobileModel.modifyMobile(mobile, verificationCode);
    }

    /**
     * 获取验证码
     */
    public void onClickVerificationCodeBtn(View view) {
        // 是否正在获取验证码
        if (isSendingCode) {
            return;
        }
        String mobile = ofMobile.get();
        if (!isMobileValid(mobile)) {
            return;
        }
        DisposableObserver<BaseResponse> disposableObserver = new DisposableObserver<BaseResponse>() {

            @Override
            public void onComplete() {
                removeDisposable(this);
                toggleHideLoading();
                // Because the flag clears on completion, a tap during the countdown sends a new
                // request, and startCountDown then restarts the timer from 60.
                isSendingCode = false;
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                toggleHideLoading();
                isSendingCode = false;
                // Only HoochargeException messages reach a toast. Other errors just end the
                // loading state.
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(@NonNull BaseResponse baseResponse) {
                startCountDown();
            }
        };
        toggleShowLoading();
        isSendingCode = true;
        // Code type 1 is used here, and the voice button passes 2.
        modifyMobileModel.getVerificationCode(1, mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }

    /**
     * 获取语音验证码
     */
    public void onClickVoiceBtn(View view) {
        // Ignores taps while a voice request is in flight.
        if (isSendingVoice) {
            return;
        }
        String mobile = ofMobile.get();
        if (!isMobileValid(mobile)) {
            return;
        }
        DisposableObserver<BaseResponse> disposableObserver = new DisposableObserver<BaseResponse>() {

            @Override
            public void onComplete() {
                removeDisposable(this);
                toggleHideLoading();
                isSendingVoice = false;
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                toggleHideLoading();
                isSendingVoice = false;
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(@NonNull BaseResponse baseResponse) {
                // The current mobile number is formatted into the voice-code tip.
                String tip = String.format(getString2(R.string.user_comming_phone_tip), mobile);
                showToast(tip);
            }
        };
        toggleShowLoading();
        isSendingVoice = true;
        modifyMobileModel.getVerificationCode(2, mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }

    @Override
    public void release() {
        // Stops the countdown so its callbacks no longer run after release.
        cancelCountDown();
    }
}
