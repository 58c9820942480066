/*
 * Drives a phone-number entry step that first tries one-key verification and falls back to SMS
 * codes. checkPhone validates the number and shows an inline message, or asks ChuanLanManager for
 * a token. A token is sent to the model for verification: a verified result opens the
 * submit-registration fragment with its trade number. A missing token, an unverified result, or an
 * error without a message instead requests an SMS code and opens the code-entry fragment.
 * Navigation is published through mOfGotoFragment for the view to observe. Each subscription is
 * added to the base disposables and removed when it ends.
 */
package com.valsalin.hoocharge.viewmodel.user;

import android.app.Fragment;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.VerifyResult;
import com.valsalin.hoocharge.model.user.UserOneKeyLoginModel;
import com.valsalin.hoocharge.model.user.UserRegModel;
import com.valsalin.hoocharge.support.ChuanLanManager;
import com.valsalin.hoocharge.ui.UserRegisterCodeFragment;
import com.valsalin.hoocharge.ui.user.UserSubmitRegFragment;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

public class UserOneKeyLoginVm extends BaseVm {

    public ObservableBoolean mObSignVisiable = new ObservableBoolean(false);
    public ObservableField<String> mOfSignContent = new ObservableField<>();
    public UserOneKeyLoginModel mModel;
    public ObservableField<Fragment> mOfGotoFragment = new ObservableField<>();

    public UserOneKeyLoginVm() {
        mModel = new UserOneKeyLoginModel();
    }

    /**
     * A UserBiz is created per call; a non-null result is a string resource id shown inline
     * instead of a toast.
     */
    public void checkPhone(String phone) {
        UserBiz userBiz = new UserBiz();
        Integer strRes = userBiz.checkMobile(phone);
        if (strRes != null) {
            mObSignVisiable.set(true);
            mOfSignContent.set(getString2(strRes));
        } else {
            mObSignVisiable.set(false);
            verifyByChuanLanToken(phone);
        }
    }

    /**
     * Requests an SMS code for the phone and moves to code entry only after the server answers.
     */
    private void gotoRegisterCode(final String phone) {
        DisposableObserver disposableObserver = new DisposableObserver<BaseResponse>() {
            @Override
            public void onComplete() {
                removeDisposable(this);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                // Errors that are not HoochargeException are dropped silently, leaving the user on
                // the current screen.
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(@NonNull BaseResponse result) {
                // Each emitted response creates a fresh fragment instance and replaces the field's
                // value.
                UserRegisterCodeFragment registerCodeFragment = UserRegisterCodeFragment.newInstance(phone);
                mOfGotoFragment.set(registerCodeFragment);
            }
        };
        UserRegModel regModel = new UserRegModel();
        regModel.getSmsVerification(phone).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
        // Added after subscribe, so a stream that ends at once could call removeDisposable before
        // this add.
        addDisposable(disposableObserver);
    }

    private void verifyByChuanLanToken(final String phone) {
        ChuanLanManager.getToken(new ChuanLanManager.GetTokenCallBack() {
            @Override
            public void onFailed() {
                // No token available, so the flow falls back to SMS verification.
                gotoRegisterCode(phone);
            }

            @Override
            public void onSuccess(String token) {
                Single<VerifyResult> resultObservable = mModel.verify(phone, token);
                DisposableSingleObserver disposableObserver = createVerifyObserver(phone);
                resultObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
                addDisposable(disposableObserver);
            }
        });
    }

    private DisposableSingleObserver<VerifyResult> createVerifyObserver(final String phone) {
        return new DisposableSingleObserver<VerifyResult>() {

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                if (e instanceof HoochargeException) {
                    HoochargeException exception = (HoochargeException) e;
                    // A business error with a message is only shown and does not fall back; one
                    // with an empty message goes to SMS instead.
                    if (!TextUtils.isEmpty(exception.getMessage())) {
                        showToast(exception.getMessage());
                    } else {
                        gotoRegisterCode(phone);
                    }
                } else {
                    gotoRegisterCode(phone);
                }
            }

            @Override
            public void onSuccess(VerifyResult result) {
                removeDisposable(this);
                // Only the exact string "1" counts as verified; null or any other value falls back
                // to SMS.
                if (TextUtils.equals(result.getIsVerify(), "1")) {
                    // The true flag and the trade number tell the submit fragment that the phone
                    // was verified without an SMS code.
                    UserSubmitRegFragment submitRegFragment = UserSubmitRegFragment.newInstance(phone, result.getTradeNo(), true);
                    mOfGotoFragment.set(submitRegFragment);
                } else {
                    gotoRegisterCode(phone);
                }
            }
        };
    }
}
