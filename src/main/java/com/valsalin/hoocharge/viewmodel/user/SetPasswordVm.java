/*
 * Backs the set-password screen for both a forgotten password and a first password, chosen by the
 * action string passed to the constructor. Two password fields and their visibility flags are
 * bound to the layout, and each eye button flips its flag. On submit, UserBiz.canMobileLogin
 * checks the phone and new password, then the two entries must match. The password is encrypted
 * and sent with the verification code through forgetPassword, together with the phone, or through
 * updatePassword. Loading is shown during the request; success toasts and finishes the activity.
 */
package com.valsalin.hoocharge.viewmodel.user;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.request.user.UserRequest;
import com.valsalin.hoocharge.ui.user.SetPassWordActivity;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

public class SetPasswordVm extends BaseVm {
    public final ObservableBoolean obSetPasswordCanSee = new ObservableBoolean(false);
    public final ObservableBoolean obConfrimPasswordCanSee = new ObservableBoolean(false);
    public final ObservableField<String> ofSetPassword = new ObservableField<>();
    public final ObservableField<String> ofConfrimPassword = new ObservableField<>();
    /**
     * verifyCode, phone and action come from the constructor and are never reassigned here.
     */
    private String verifyCode = null;
    private String phone = null;
    private String action = null;
    private SetPassWordActivity activity;

    public SetPasswordVm(OnPropertyChangedCallback showLoadingListener,
            OnPropertyChangedCallback hideLoadingListener, SetPassWordActivity setPassWordActivity, String phone,
            String verifyCode, String action) {
        super(showLoadingListener, hideLoadingListener);
        this.activity = setPassWordActivity;
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.action = action;
    }

    /**
     * Called from the layout with a flag: true shows the text plainly through
     * HideReturnsTransformationMethod, false masks it through PasswordTransformationMethod.
     */
    public static void bindSwitchPassWordSeeOrNot(EditText textView, boolean is) {
        if (is) {
            textView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    public void onClickConfrimPasswordSeeStatus(View v) {
        this.obConfrimPasswordCanSee.set(!obConfrimPasswordCanSee.get());
    }

    public void onClickSetPasswordSeeStatus(View v) {
        this.obSetPasswordCanSee.set(!obSetPasswordCanSee.get());
    }

    public void onClickSubmit(View v) {
        UserBiz biz = new UserBiz();
        // A non-null result is passed to showToastRes and stops the submit; null lets it continue.
        Integer resId = biz.canMobileLogin(phone, ofSetPassword.get(), true);
        if (resId != null) {
            this.showToastRes(resId);
            return;
        }
        // Runs after the canMobileLogin check, so its message is shown in preference to a
        // mismatch; two null entries count as equal.
        if (!TextUtils.equals(ofSetPassword.get(), ofConfrimPassword.get())) {
            showToast("输入的密码不一致");
            return;
        }
        //登录密码加密
        String pwd = biz.encryptPwd(ofSetPassword.get());
        Observable<BaseResponse> baseResponseObservable = null;
        // "forget" sends the phone with the password and code; "set_password" sends only the
        // password and code.
        switch (action) {
            case "forget":
                baseResponseObservable =
                        new UserRequest().forgetPassword(phone, pwd, verifyCode);
                break;
            case "set_password":
                baseResponseObservable = new UserRequest().updatePassword(pwd, verifyCode);
                break;
        }
        DisposableObserver<BaseResponse> disposableObserver =
                new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        removeDisposable(this);
                        toggleHideLoading();
                        // Errors other than HoochargeException get a generic failure toast instead
                        // of the exception message.
                        if (ex instanceof HoochargeException) {
                            showToast(ex.getMessage());
                        } else {
                            showToast("修改失败");
                        }
                    }

                    @Override
                    public void onNext(BaseResponse result) {
                        removeDisposable(this);
                        toggleHideLoading();
                        showToast("修改成功");
                        // A null activity is tolerated; otherwise finishing it leaves the screen
                        // once the password is saved.
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                };
        // Shown before subscribing; each callback hides it and removes the observer from the base
        // class's tracking.
        toggleShowLoading();
        baseResponseObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }
}
