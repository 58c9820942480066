/*
 * Backs the account settings screen: it shows the cached user's mobile and starts the
 * delete-account, change-password and change-phone flows. Both change flows request a verification
 * code from UserRequest and, on a response, open VerifyCodeActivity with the shown phone and a
 * mode string. The phone flow first asks for confirmation in a dialog.
 */
package com.valsalin.hoocharge.viewmodel.user;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.data.remote.request.user.UserRequest;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.user.VerifyCodeActivity;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

/**
 * Title: AccountSettingVm<br>
 * Description: 账号设置页面的ViewModel<br>
 */
public class AccountSettingVm extends BaseVm {
	/**
	 * Left unset when no user is cached or the mobile is empty, so the verify screen and the
	 * dialog may receive null.
	 */
	public final ObservableField<String> ofPhone = new ObservableField<>();

	public AccountSettingVm(OnPropertyChangedCallback propertyCallback,
			OnPropertyChangedCallback listCallback) {
		super(propertyCallback, listCallback);
		init();
	}

	public void init() {
		User user = UserMemoryCache.getInstance().getUser();
		if(user != null && !TextUtils.isEmpty(user.getMobile())) {
			ofPhone.set(user.getMobile());
		}
	}

	/**
	 * 跳转到注销账号的页面
	 */
	public void onClickDeleteAccount(View v) {
        // Opens the cancellation page in a web view with its header hidden.
        WebActHelper.goToWebView(v.getContext(), WebActHelper.setHeadHide("https://web2.charging.example/v3/cancellation.html"));
	}

	/**
	 * 发送修改密码的验证码, 并跳转到校验验证码的页面
	 */
	public void onClickModifyPassword(final View v) {
		// onComplete is empty because the observer is removed and loading is hidden in onNext or
		// onError, so the verify screen opens on the first response.
		DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
			@Override
			public void onComplete() {
			}

			@Override
			public void onError(Throwable e) {
				removeDisposable(this);
				toggleHideLoading();
				// Only HoochargeException messages are toasted; other errors just hide the loading
				// indicator.
				if (e instanceof HoochargeException) {
					showToast(e.getMessage());
				}
			}

			@Override
			public void onNext(BaseResponse t) {
				removeDisposable(this);
				toggleHideLoading();
                //跳转到校验验证码的页面
                VerifyCodeActivity.openVerifyCodeActivity(v.getContext(),
						ofPhone.get(), "set_password");
			}
		};

		toggleShowLoading();
		new UserRequest().sendCodeForUpdatePassword()
				.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
		addDisposable(observer);
	}

	/**
	 * 弹框确认后发送验证码到旧手机号, 并跳转到校验验证码的页面
	 */
	public void onClickModifyPhone(final View v) {
		CommonDialog.GotoModifyPhoneCallBack modCallBack=new CommonDialog.GotoModifyPhoneCallBack() {
			@Override
			public void onSure() {
				// Nothing is sent unless the dialog calls onSure.
				DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
					@Override
					public void onComplete() {

					}

					@Override
					public void onError(Throwable e) {
						removeDisposable(this);
						toggleHideLoading();
						if (e instanceof HoochargeException) {
							showToast(e.getMessage());
						}
					}

					@Override
					public void onNext(BaseResponse t) {
						removeDisposable(this);
						toggleHideLoading();
						//跳转到校验旧手机验证码的页面
						VerifyCodeActivity.openVerifyCodeActivity(v.getContext(),
								ofPhone.get(), "modify_phone_old");
					}
				};

				toggleShowLoading();
				new UserRequest().sendCodeForUpdateMobileToOldMobile().observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
				addDisposable(observer);
			}
		};
		// The dialog receives the current phone value and the callback, and the code request
		// starts from the callback rather than from here.
		CommonDialog.showAskModifyPhoneSignDialog(v.getContext(),ofPhone.get(), modCallBack);
	}
}
