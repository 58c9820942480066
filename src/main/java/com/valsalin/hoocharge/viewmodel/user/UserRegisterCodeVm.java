/*
 * Backs the screen where a user asks for a verification code for a mobile number passed in the
 * constructor, by SMS or by voice call. A successful request starts a shared 60-second countdown.
 * While it runs, the button shows the seconds left and the voice option is hidden; when it ends,
 * both are restored. The isCountingDown flag and its bindable copy obIsCutDown are set by the SMS
 * click before its request, by the voice call only after success, and cleared by an SMS error or
 * when the countdown finishes. All requests are observed on the main thread, and each observer
 * removes itself from the base class's disposable list when it terminates.
 */
package com.valsalin.hoocharge.viewmodel.user;

import android.os.CountDownTimer;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.model.user.IRegForgetPwdModel;
import com.valsalin.hoocharge.model.user.UserRegModel;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

/**
 * 输入验证码
 *
 */

public class UserRegisterCodeVm extends BaseVm {

    /**
     * 获取验证码按钮
     */
    public ObservableField<String> ofVerificationCodeBtnText = new ObservableField<>();
    /**
     * Bindable mirror of isCountingDown; every place that changes one also sets the other.
     */
    public ObservableBoolean obIsCutDown = new ObservableBoolean();
    public ObservableInt oiVoiceVisible = new ObservableInt(View.INVISIBLE);
    public ObservableField<String> ofMobile = new ObservableField<>();
    public String mobile;
    protected IRegForgetPwdModel regModel;
    /**
     * Makes SMS clicks return early while a request or countdown is active.
     */
    public boolean isCountingDown;
    /**
     * Holds at most one running timer, because startCountDown cancels the previous one before
     * creating another.
     */
    private CountDownTimer countDownTimer;

    public UserRegisterCodeVm(String mobile) {
        this.mobile = mobile;
        regModel = new UserRegModel();
        init();
    }

    /**
     * The timer is null until the first startCountDown, so the null check lets init call this
     * before any countdown exists.
     */
    private final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Puts the screen in its idle state: mobile label, default button text, no countdown, voice
     * option visible.
     */
    private void init() {
        ofMobile.set("手机:" + mobile);
        cancelCountDown();
        obIsCutDown.set(false);
        ofVerificationCodeBtnText.set(getString2(R.string.user_get_verification_code));
        oiVoiceVisible.set(View.VISIBLE);
    }

    private String getMobile() {
        return mobile;
    }

    public final void onClickSmsVerificationCode(View v) {
        // Ignores taps while a previous SMS request is in flight or the countdown is running.
        if (isCountingDown) {
            return;
        }
        final String mobileNumber = getMobile();
        if (mobileNumber == null) {
            return;
        }
        DisposableObserver<BaseResponse> disposable = new DisposableObserver<BaseResponse>() {

            @Override
            public void onComplete() {
                removeDisposable(this);
                toggleHideLoading();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                toggleHideLoading();
                // Clears both flags so the user can tap again after a failed request.
                isCountingDown = false;
                obIsCutDown.set(false);
                // Only HoochargeException messages are shown to the user; other errors just hide
                // the loading indicator.
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(@NonNull BaseResponse vResponse) {
                // The countdown starts only after the server responds, not when the button is
                // tapped.
                startCountDown();
            }
        };

        toggleShowLoading();
        // The flags are set before the request, so a second tap during the network call hits the
        // guard above.
        isCountingDown = true;
        obIsCutDown.set(true);
        regModel.getSmsVerification(mobileNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposable);
        addDisposable(disposable);
    }

    /**
     * 获取语音验证
     */
    public final void onClickVoiceVerificationCode(View v) {
        final String phone = getMobile();
        if (phone == null)
            return;

        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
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
            public void onNext(@NonNull BaseResponse vResponse) {
                // 发送语音验证码成功
                String tip = String.format(getString2(R.string.user_comming_phone_tip), phone);
                showToast(tip);
                // The voice path sets the counting flags only after success, so a failed voice
                // request leaves the SMS button usable.
                obIsCutDown.set(true);
                isCountingDown = true;
                startCountDown();
            }
        };

        toggleShowLoading();
        regModel.getVoiceVerification(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    public void startCountDown() {
        cancelCountDown();
        showToastRes(R.string.user_send_check_code_tip);
        final String againText = getString2(R.string.user_get_again);
        // Sixty seconds in total, ticking once per second.
        countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {

            public void onTick(long millisUntilFinished) {
                // After the view is destroyed, ticks stop updating the text. Integer division
                // truncates, so 58750 ms left is shown as 58.
                if (isNotDestroyed())
                    ofVerificationCodeBtnText.set(String.format(againText, millisUntilFinished / 1000));
            }

            public void onFinish() {
                // The flags are reset even if the view is destroyed, so the state is consistent if
                // the view model is reused.
                isCountingDown = false;
                obIsCutDown.set(false);
                if (isNotDestroyed()) {
                    ofVerificationCodeBtnText.set(getString2(R.string.user_get_verification_code));
                    if (oiVoiceVisible.get() != View.VISIBLE) {
                        oiVoiceVisible.set(View.VISIBLE);
                    }
                }
            }
        };
        countDownTimer.start();

        // Hides the voice option for the length of the countdown; onFinish shows it again.
        if (oiVoiceVisible.get() == View.VISIBLE) {
            oiVoiceVisible.set(View.INVISIBLE);
        }
    }
}
