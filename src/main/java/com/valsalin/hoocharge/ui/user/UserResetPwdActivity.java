/*
 * Lets the user type a new password twice and submit it. onCreate sets up the data-bound layout
 * and a fresh view model, then gives the two eye icons and the save button one shared click
 * listener. The eye icons switch their own field between masked and visible input. Save asks the
 * view model for a reset request and shows a loading dialog while it runs; on success the screen
 * shows a toast and closes. Each subscription is registered with addDisposable, and both callbacks
 * remove it again before touching the UI.
 */
package com.valsalin.hoocharge.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.databinding.UserResetPwdActivityBinding;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.viewmodel.user.UserResetPwdVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

/**
 * 功能：更改密码界面
 */
public class UserResetPwdActivity extends CommonActivity<UserResetPwdActivityBinding, UserResetPwdVm> {
    private static final String TAG = UserResetPwdActivity.class.getSimpleName();

    private EditText editPwd;//新密码
    private EditText editRepeat;//重复新密码

    public UserResetPwdActivity() {
        super(TAG, R.string.user_reset_password_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews runs, because findViewById there looks up views
        // in this content.
        binding = DataBindingUtil.setContentView(this, R.layout.user_reset_pwd_activity);
        viewModel = new UserResetPwdVm();
        binding.setVm(viewModel);
        initViews();
    }

    private void initViews() {
        editPwd = findViewById(R.id.user_et_pwd);
        editRepeat = findViewById(R.id.user_et_repeat);
        // All three ids share one listener, which tells them apart by view id in its switch.
        int[] resIds = {R.id.user_iv_eye_pwd, R.id.user_iv_eye_repeat, R.id.user_tv_save};
        for (int resId : resIds) {
            findViewById(resId).setOnClickListener(onClickListener);
        }
    }

    private void submitResetPwd() {
        Observable<BaseResponse> responseObservable = viewModel.resetPwd();
        // When the view model returns null, no request is made: no loading dialog appears and
        // nothing is subscribed.
        if (responseObservable != null) {
            DisposableObserver<BaseResponse> disposableObserver = new DisposableObserver<BaseResponse>() {
                @Override
                public void onNext(@NonNull BaseResponse baseResponse) {
                    removeDisposable(this);
                    dismissLoadingDialog();
                    showToast(R.string.user_reset_password_success_tip);
                    finish();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    removeDisposable(this);
                    dismissLoadingDialog();
                    // Only HoochargeException messages are shown to the user; any other error just
                    // closes the loading dialog.
                    if (e instanceof HoochargeException) {
                        showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            };
            showLoadingDialog();
            // Results are moved to the main thread so that the dialog, the toast and finish run on
            // the UI thread.
            responseObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
            addDisposable(disposableObserver);
        }
    }


    private void togglePasswordVisibility(EditText editText, ImageView imageView) {
        // This is an exact match. The visible branch sets only
        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, so the check recognises its own visible state. Any
        // other type, including the field's starting type, is treated as masked, so the first tap
        // reveals the text.
        if (editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            // 当前是可见模式，切换为隐藏模式
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            imageView.setImageResource(R.drawable.user_eyes_off);
        } else {
            // 当前是隐藏模式，切换为可见模式
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            imageView.setImageResource(R.drawable.user_eyes_on);
        }
    }

    @SuppressLint("NonConstantResourceId")
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.user_iv_eye_pwd:
                    togglePasswordVisibility(editPwd, (ImageView) view);
                    break;
                case R.id.user_iv_eye_repeat:
                    togglePasswordVisibility(editRepeat, (ImageView) view);
                    break;
                case R.id.user_tv_save:
                    submitResetPwd();
                    break;
            }
        }
    };

}
