/*
 * Screen for changing the account's mobile number. UserModifyMobileVm is bound to the layout and
 * given the activity's loading callbacks, and the save button subscribes to its modifyMobile()
 * request. Results are observed on the main thread. Success shows a toast and closes the screen,
 * HoochargeException messages are toasted, and the loading dialog stays up from subscription until
 * the stream completes or fails.
 */
package com.valsalin.hoocharge.ui.user;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.databinding.UserModifyMobileActivityBinding;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.viewmodel.user.UserModifyMobileVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

/**
 * 修改手机号.
 *
 */
public class UserModifyMobileActivity extends CommonActivity<UserModifyMobileActivityBinding, UserModifyMobileVm> {
    private static final String TAG = UserModifyMobileActivity.class.getSimpleName();

    public UserModifyMobileActivity() {
        // The title string resource goes to CommonActivity for the header.
        super(TAG, R.string.user_modify_mobile_title);
    }

    private void setupSaveButton() {
        binding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Observable<BaseResponse> saveRst = viewModel.modifyMobile();
                // A null Observable means the view model started no request, so no dialog is shown
                // and no observer is tracked.
                if (saveRst == null) {
                    return;
                }
                DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onComplete() {
                        // Cleanup runs here, so the dialog remains until the stream ends, even
                        // though onNext has already called finish().
                        removeDisposable(this);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        removeDisposable(this);
                        dismissLoadingDialog();
                        // Only HoochargeException messages reach the user; other errors just close
                        // the dialog.
                        if (e instanceof HoochargeException) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        // The success toast uses the user_reset_password_success_tip string.
                        showToast(getString(R.string.user_reset_password_success_tip));
                        finish();
                    }
                };
                showLoadingDialog();
                // observeOn moves the callbacks to the main thread, where the toast, dialog and
                // finish() calls run.
                saveRst.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                addDisposable(observer);
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.user_modify_mobile_activity);
        // The view model gets the activity's show and hide loading callbacks, so it can drive the
        // same dialog.
        viewModel = new UserModifyMobileVm(createShowLoadingCallback(), createHideLoadingCallback());
        binding.setVm(viewModel);
        setupSaveButton();
    }
}
