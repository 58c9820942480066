/*
 * Shared state and actions for the register and forgot-password screens: mobile and code fields
 * bound to the view, SMS and voice code requests, a 60-second resend countdown and a submit step
 * that validates input. Subclasses set regForgetPwdModel and implement submitRequest, and submit
 * calls it only after the mobile passes UserBiz.checkMobile and the code is non-blank. A
 * successful SMS request starts the countdown, which changes the button text each second and, when
 * done, restores the button and reveals the voice-code option.
 */
package com.valsalin.hoocharge.viewmodel.user;

import android.os.CountDownTimer;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.model.user.IRegForgetPwdModel;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

/**
 * Title: AbstractRegForgetPwdVm<br>
 * Description: 注册和忘记密码的基础ViewModel<br>
 */
public abstract class AbstractRegForgetPwdVm extends BaseVm {
	public ObservableField<String> ofMobile = new ObservableField<>();
	public ObservableField<String> ofVerificationCode = new ObservableField<>();
	public ObservableField<String> ofVerificationCodeBtnText = new ObservableField<>();
	public ObservableInt oiVerificationCodeBtnBg = new ObservableInt(
			R.drawable.check_code_bg1);
	public ObservableInt oiVoiceVisible = new ObservableInt(View.GONE);

	protected UserBiz userBiz = new UserBiz();
	/**
	 * Left null here; subclasses must assign it before either code button is clicked.
	 */
	protected IRegForgetPwdModel regForgetPwdModel;
	protected CountDownTimer countDownTimer;
	/**
	 * True from the moment an SMS request is sent until it fails or the countdown finishes, which
	 * blocks repeat SMS requests in between.
	 */
	private boolean sendingCode;

	public AbstractRegForgetPwdVm(OnPropertyChangedCallback showLoadingCallback,
			OnPropertyChangedCallback hideLoadingCallback) {
		super(showLoadingCallback, hideLoadingCallback);
		ofVerificationCodeBtnText.set(getString2(R.string.user_get_verification_code));
	}

	private void cancelCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	/**
	 * 设置验证码按钮的背景
	 */
	public static final void setVerificationBtnBackground(View v,
			int resid) {
		v.setBackgroundResource(resid);
	}

	/**
	 * 把倒计时的任务跑起来，并且将倒计时要显示的文字动态设置
	 */
	private void startCountDown() {
		// Cancelling any earlier timer first keeps two timers from writing the button text at the
		// same time.
		cancelCountDown();
		showToastRes(R.string.user_send_check_code_tip);
		final String againText = getString2(R.string.user_get_again);
		// The timer runs for 60000 ms in 1000 ms ticks, and each tick formats the remaining whole
		// seconds into the resend text; for example, 42500 ms left shows 42.
		countDownTimer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
                if (isNotDestroyed()) {
                    ofVerificationCodeBtnText.set(String.format(againText,
                            millisUntilFinished / 1000));
                }
			}

			@Override
			public void onFinish() {
				sendingCode = false;
                if (isNotDestroyed()) {
                    ofVerificationCodeBtnText.set(getString2(R.string.user_get_verification_code));
                    oiVerificationCodeBtnBg.set(R.drawable.check_code_bg1);
                    // The voice code is offered only after the first full SMS countdown ends, and
                    // it stays visible from then on.
                    if (oiVoiceVisible.get() != View.VISIBLE) {
                        oiVoiceVisible.set(View.VISIBLE);
                    }
                }
			}
		};
		countDownTimer.start();

		oiVerificationCodeBtnBg.set(R.drawable.check_code_bg2);
	}

	private String validateMobile() {
		String mobile = ofMobile.get();
		// checkMobile returns a string resource id describing the problem, or null when the number
		// is acceptable; on a problem the message is shown and this method returns null.
		Integer res = userBiz.checkMobile(mobile);
		if (res != null) {
			showToastRes(res);
			mobile = null;
		}
		return mobile;
	}

	public final void onClickSmsVerificationCode(View v) {
		if (sendingCode) {// 正在发送验证码时，再点击不做任何操作
			return;
		}
		String mobile = validateMobile();
		if (mobile == null) {
			return;
		}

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
				sendingCode = false;
				if (e instanceof HoochargeException) {
					showToast(e.getMessage());
				}
			}

			@Override
			public void onNext(@NonNull BaseResponse t) {
				// The countdown starts on a response rather than on completion, and sendingCode
				// stays true until the timer finishes.
				startCountDown();
			}
		};

		toggleShowLoading();
		this.sendingCode = true;
		regForgetPwdModel.getSmsVerification(mobile)
				.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
		addDisposable(observer);
	}

	/**
	 * Voice requests are not tied to sendingCode or the countdown, so each click that passes
	 * validation sends one.
	 */
	public final void onClickVoiceVerificationCode(View v) {
		final String mobile = validateMobile();
		if (mobile == null) {
			return;
		}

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
			public void onNext(@NonNull BaseResponse t) {
				String tip = String.format(getString2(R.string.user_comming_phone_tip),
						mobile);
				showToast(tip);
			}
		};

		toggleShowLoading();
		regForgetPwdModel.getVoiceVerification(mobile)
				.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
		addDisposable(observer);
	}

	@Override
	public void release() {
		// Only the timer is cancelled here; onTick and onFinish also check isNotDestroyed.
		cancelCountDown();
	}

	protected abstract <T> Observable<T> submitRequest(String mobile,
			String verificationCode);

    /**
     * 提交请求前的参数校验方法
     */
	public <T> Observable<T> submit() {
		// Returns null after a toast when either check fails, so callers must null-check before
		// subscribing; otherwise it returns the subclass's submitRequest result.
		String mobile = validateMobile();
		if (mobile == null) {
			return null;
		}
		
		String verificationCode = ofVerificationCode.get();
		if (StringUtils.isBlank(verificationCode)) {
			showToastRes(R.string.user_not_valild_check_code);
			return null;
		}
		return submitRequest(mobile, verificationCode);
	}
}
