/*
 * Drives the first step of changing the bound mobile number: the old number comes in through the
 * constructor and the new one is bound from the layout. Clicking the verify-code button asks for a
 * code to be sent to the new number. On success it opens VerifyCodeActivity with the new number,
 * the tag "modify_phone_new", the old number and the verification flag, then finishes this screen.
 * Loading is shown before the request and hidden in either callback.
 */
package com.valsalin.hoocharge.viewmodel.user;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.request.user.UserRequest;
import com.valsalin.hoocharge.ui.user.ModifyPhoneActivity;
import com.valsalin.hoocharge.ui.user.VerifyCodeActivity;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

/**
 * 修改绑定手机号
 */

public class ModifyPhoneVm extends BaseVm {
    public final ObservableField<String> ofOldPhone = new ObservableField<>();
    public final ObservableField<String> ofNewPhone = new ObservableField<>();
    private final ModifyPhoneActivity activity;
    /**
     * Not read here except to be forwarded unchanged to VerifyCodeActivity on success.
     */
    private String verifyFlag;
    public ModifyPhoneVm(ModifyPhoneActivity activity, String oldPhone,
            String verifyFlag,
            OnPropertyChangedCallback showLoadingCallback, OnPropertyChangedCallback hideLoadingCallback) {
        super(showLoadingCallback, hideLoadingCallback);
        this.activity = activity;
        ofOldPhone.set(oldPhone);
        this.verifyFlag = verifyFlag;
    }

    public void onClickVerifyCode(View v) {
        // Only emptiness is checked: null or "" stops with a prompt, and no format check is made
        // on the number.
        if (TextUtils.isEmpty(ofNewPhone.get())) {
            showToast("请输入新的手机号码");
            return;
        }
        DisposableObserver<BaseResponse> disposableObserver =
                new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        removeDisposable(this);
                        toggleHideLoading();
                        // Only HoochargeException messages are toasted; other errors just hide the
                        // loading indicator.
                        if (e instanceof HoochargeException) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseResponse jsonObject) {
                        removeDisposable(this);
                        toggleHideLoading();
                        // v is the clicked view captured by the anonymous observer; its context
                        // launches the next screen.
                        VerifyCodeActivity.openVerifyCodeActivity(
                                v.getContext(), ofNewPhone.get(), "modify_phone_new",
                                ofOldPhone.get(), verifyFlag);
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                };
        toggleShowLoading();
        // The code is requested for the new number only; results come back on the main thread
        // because the callbacks show toasts and start activities.
        new UserRequest().sendCodeForUpdateMobileToNewMobile(ofNewPhone.get())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }
}
