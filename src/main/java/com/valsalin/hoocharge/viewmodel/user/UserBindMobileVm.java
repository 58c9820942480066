/*
 * Drives a bind-phone screen. It checks the typed mobile number and requests a text or voice
 * verification code, then runs a 60-second countdown on the code button. It then submits the
 * mobile, the code and the third-party account details given at construction to bind and log in.
 * The public observable fields are the state the layout binds to. isSendingCode blocks repeat
 * text-code taps from the request until the countdown ends or the request fails. release cancels
 * the timer so it stops updating fields.
 */
package com.valsalin.hoocharge.viewmodel.user;

import android.os.CountDownTimer;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.model.user.UserBindMobileModel;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.VerifyUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

/**
 * 绑定手机号.
 */

public class UserBindMobileVm extends BaseVm {
    public final ObservableField<String> ofMobile = new ObservableField<>();
    public final ObservableField<String> ofVerificationCode = new ObservableField<>();
    /**
     * Shows the default get-code label, then the per-second countdown text, then the default label
     * again when the timer finishes.
     */
    public ObservableField<String> ofVerificationCodeBtnText = new ObservableField<>();
    public ObservableInt oiVerificationCodeBtnBg = new ObservableInt(R.drawable.check_code_bg1);
    /**
     * Hidden at first. Set visible only when a text-code countdown finishes.
     */
    public ObservableInt oiVoiceVisible = new ObservableInt(View.GONE);
    /**
     * Set true when a text-code request starts and kept through a successful send and the whole
     * countdown. Only the timer's onFinish or a failed request clears it.
     */
    private boolean isSendingCode;// 是否正在发送验证码
    private UserBindMobileModel bindMobileModel = new UserBindMobileModel();
    /**
     * These four constructor values are sent unchanged with both code requests and with the bind
     * call.
     */
    private int bindType;
    private String openId;
    private String nickName;
    private String avatar;

    /**
     * 验证码发送倒计时计时器
     */
    private CountDownTimer countDownTimer;

    public UserBindMobileVm(OnPropertyChangedCallback showLoadingCallback, OnPropertyChangedCallback hideLoadingCallback,
                            int bindType, String openId, String nickName, String avatar) {
        super(showLoadingCallback, hideLoadingCallback);
        this.bindType = bindType;
        this.openId = openId;
        this.nickName = nickName;
        this.avatar = avatar;
        ofVerificationCodeBtnText.set(getString2(R.string.user_get_verification_code));
    }

    /**
     * On an empty or badly formed number, shows the matching toast and returns false; callers then
     * just stop.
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
        // Counts 60,000 ms in 1,000 ms steps. The label uses millisUntilFinished / 1000, so 59,400
        // ms shows 59.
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
        // The button switches to the second background for the count and returns to the first in
        // onFinish.
        oiVerificationCodeBtnBg.set(R.drawable.check_code_bg2);
    }

    /**
     * 绑定手机号,返回根据服务器返回User.
     *
     * @return 手机号或验证码校验不通过时返回null.
     */
    public Observable<User> bindMobile() {
        // After a toast, returns null for an invalid mobile or a blank code, so the caller must
        // check for null. Otherwise it returns the model's observable without subscribing to it.
        String mobile = ofMobile.get();
        if (!isMobileValid(mobile)) {
            return null;
        }
        String verificationCode = ofVerificationCode.get();
        if (StringUtils.isBlank(verificationCode)) {
            showToastRes(R.string.user_not_valild_check_code);
            return null;
        }
        return bindMobileModel.bindMobileLogin(mobile, bindType, verificationCode, openId, nickName, avatar);
    }

    /**
     * 获取验证码
     */
    public void onClickVerificationCodeBtn(View view) {
        // 是否正在获取验证码
        if (isSendingCode) {
            // Ignores taps while a request or its countdown is still running.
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
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                toggleHideLoading();
                // Only HoochargeException messages reach a toast. Other errors just end the
                // loading state.
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
                // Lets the user tap again after a failure. A success leaves the flag set until the
                // countdown finishes.
                isSendingCode = false;
            }

            @Override
            public void onNext(@NonNull BaseResponse baseResponse) {
                // The countdown starts only when the response arrives, not when the request is
                // sent.
                startCountDown();
            }
        };
        toggleShowLoading();
        isSendingCode = true;
        // Code type 1 is used for this button, and onClickVoiceBtn passes 2.
        bindMobileModel.getVerificationCode(1, mobile, bindType, openId, nickName, avatar)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }

    /**
     * 获取语音验证码
     */
    public void onClickVoiceBtn(View view) {
        String mobile = ofMobile.get();
        if (!isMobileValid(mobile)) {
            // 手机号码为空或者不符合手机号码格式
            return;
        }
        DisposableObserver<BaseResponse> disposableObserver = new DisposableObserver<BaseResponse>() {

            @Override
            public void onComplete() {
                removeDisposable(this);
                toggleHideLoading();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                toggleHideLoading();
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
        bindMobileModel.getVerificationCode(2, mobile, bindType, openId, nickName, avatar)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }

    @Override
    public void release() {
        // Stops the countdown so its tick and finish callbacks no longer run after release.
        cancelCountDown();
    }
}
