/*
 * Backs a change-password screen through data binding: three password fields and three visibility
 * flags are bound to the layout, each eye button flips its flag, and the static binding adapter
 * turns a flag into plain or masked text on an EditText. On submit, the new password must equal
 * the confirmation; then UserBiz encrypts the old and new passwords and both go into one request.
 * The loading indicator is shown before subscribing and hidden in onNext or onError. The observer
 * is registered with the base class and removes itself when a result or error arrives.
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
import com.valsalin.hoocharge.ui.user.ModifyPassWordActivity;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

public class ModifyPasswordVm extends BaseVm {
    public final ObservableBoolean obSetPasswordCanSee = new ObservableBoolean(false);
    public final ObservableBoolean obConfrimPasswordCanSee = new ObservableBoolean(false);
    public final ObservableBoolean obOldPasswordCanSee = new ObservableBoolean(false);
    public final ObservableField<String> ofOldPassword = new ObservableField<>();
    public final ObservableField<String> ofSetPassword = new ObservableField<>();
    public final ObservableField<String> ofConfrimPassword = new ObservableField<>();
    /**
     * Used only to close the screen after a successful change; a null activity is tolerated.
     */
    private final ModifyPassWordActivity activity;

    public ModifyPasswordVm(ModifyPassWordActivity activity, OnPropertyChangedCallback showLoadingListener,
            OnPropertyChangedCallback hideLoadingListener) {
        super(showLoadingListener, hideLoadingListener);
        this.activity = activity;
    }

    /**
     * Called from the layout with a flag: true applies HideReturnsTransformationMethod so the text
     * shows plainly, false reapplies PasswordTransformationMethod so it is masked again.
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

    public void onClickModifyPassword(View v) {
        // TextUtils.equals treats two nulls as equal, so leaving both new-password fields
        // untouched passes this check and the request still goes out.
        if (!TextUtils.equals(ofSetPassword.get(), ofConfrimPassword.get())) {
            showToast("输入的密码不一致");
            return;
        }
        UserBiz biz = new UserBiz();
        // Old and new passwords both pass through encryptPwd before reaching UserRequest, so the
        // raw field values are never handed to the request.
        Observable<BaseResponse> baseResponseObservable = new UserRequest().modifyPasswordByPassword(
                biz.encryptPwd(ofOldPassword.get()), biz.encryptPwd(ofSetPassword.get()));
        DisposableObserver<BaseResponse> disposableObserver =
                new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        // The observer takes itself out of the base class's tracking first, then
                        // hides the loading indicator.
                        removeDisposable(this);
                        toggleHideLoading();
                        // Only HoochargeException messages are toasted; any other error just hides
                        // the loading indicator with no message.
                        if (ex instanceof HoochargeException) {
                            showToast(ex.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        removeDisposable(this);
                        toggleHideLoading();
                        showToast("修改成功");
                        // Finishing the activity returns the user to the previous screen once the
                        // change succeeds.
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                };
        // Shown before subscribing, so the hide in either callback always follows it.
        toggleShowLoading();
        // Results are observed on the main thread because both callbacks show toasts and may
        // finish the activity.
        baseResponseObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
        // Registered with the base class, which tracks it until one of the callbacks removes it.
        addDisposable(disposableObserver);

    }

    public void onClickOldPasswordSeeStatus(View v) {
        this.obOldPasswordCanSee.set(!obOldPasswordCanSee.get());
    }

    public void onClickSetPasswordSeeStatus(View v) {
        this.obSetPasswordCanSee.set(!obSetPasswordCanSee.get());
    }
}
