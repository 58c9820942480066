/*
 * Screen for changing the nickname. A UserModifyNickNameVm bound to the layout supplies the
 * modifyNickName() request, and the save button subscribes to it on the main thread. Success
 * closes the screen without a message. A HoochargeException is toasted, other errors only close
 * the dialog, and the loading dialog spans the subscription until completion or error.
 */
package com.valsalin.hoocharge.ui.user;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.databinding.UserModifyNickNameActivityBinding;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.viewmodel.user.UserModifyNickNameVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

/**
 * 修改昵称.
 *
 */
public class UserModifyNickNameActivity extends CommonActivity<UserModifyNickNameActivityBinding, UserModifyNickNameVm> {
    private static final String TAG = UserModifyNickNameActivity.class.getSimpleName();

    public UserModifyNickNameActivity() {
        // The title string resource goes to CommonActivity for the header.
        super(TAG, R.string.user_modify_nick_name_title);
    }

    private void setupSaveButton() {
        binding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Observable<BaseResponse> saveRst = viewModel.modifyNickName();
                // A null Observable means no request was started, so nothing is shown or tracked.
                if (saveRst == null) {
                    return;
                }
                DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onComplete() {
                        // Cleanup runs on completion, after onNext has already called finish().
                        removeDisposable(this);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        removeDisposable(this);
                        // Here the error toast is shown before the dialog is dismissed.
                        if (e instanceof HoochargeException) {
                            showToast(e.getMessage());
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        // No confirmation is shown; the first response simply closes the screen.
                        finish();
                    }
                };
                showLoadingDialog();
                // The callbacks are moved to the main thread because they touch the dialog, toasts
                // and the activity.
                saveRst.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                addDisposable(observer);
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.user_modify_nick_name_activity);
        // This view model is built without the loading callbacks that the mobile-number screen
        // passes in.
        viewModel = new UserModifyNickNameVm();
        binding.setVm(viewModel);
        setupSaveButton();
    }
}
