/*
 * Lets the user change their password: each of the three password fields can be switched between
 * hidden and visible text, and the save button asks the view model for a request Observable and
 * subscribes to it while a loading dialog is shown. onCreate must bind the layout and create the
 * view model before initViews runs, because initViews looks up the fields and attaches one shared
 * click listener that reads them. A successful response shows a toast and closes the screen, and a
 * HoochargeException failure shows its message.
 */
package com.valsalin.hoocharge.ui.user;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.databinding.UserModifyPwdActivityBinding;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.viewmodel.user.UserModifyPwdVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

public class UserModifyPwdActivity extends CommonActivity<UserModifyPwdActivityBinding, UserModifyPwdVm> {

    private static final String TAG = UserModifyPwdActivity.class.getSimpleName();

    private EditText oldPasswordEdit;

    private EditText newPasswordEdit;

    private EditText repeatPasswordEdit;

    public UserModifyPwdActivity() {
        super(TAG, R.string.user_modify_password_title);
    }

    private void initViews() {
        oldPasswordEdit = findViewById(R.id.user_et_old_password);
        newPasswordEdit = findViewById(R.id.user_et_new_password);
        repeatPasswordEdit = findViewById(R.id.user_et_repeat);
        // The three eye icons and the save button share one listener, which tells them apart by
        // view id; an id missing from the layout would make findViewById return null and throw
        // here.
        for (int id : new int[] {
                R.id.user_iv_eye_old_pwd, R.id.user_iv_eye_new_pwd, R.id.user_iv_eye_repeat, R.id.tv_save
        }) {
            findViewById(id).setOnClickListener(clickListener);
        }
    }

    /**
     * The cast to ImageView is only reached for the three eye ids, and each id is paired with its
     * own field; clicks on any other view fall to the default branch and do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.user_iv_eye_old_pwd:
                    togglePasswordVisibility(oldPasswordEdit, (ImageView)view);
                    break;
                case R.id.user_iv_eye_new_pwd:
                    togglePasswordVisibility(newPasswordEdit, (ImageView)view);
                    break;
                case R.id.user_iv_eye_repeat:
                    togglePasswordVisibility(repeatPasswordEdit, (ImageView)view);
                    break;
                case R.id.tv_save:
                    submitModifyPwd();
                    break;
                default:
                    break;
            }
        }
    };

    private void submitModifyPwd() {
        Observable<BaseResponse> observable = viewModel.modifyPwd();
        // When modifyPwd returns null, the method returns before the loading dialog is shown, so
        // nothing is subscribed and the screen stays as it is.
        if (observable == null) {
            return;
        }
        DisposableObserver observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onComplete() {
                removeDisposable(this);
                dismissLoadingDialog();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                // Errors of any other type only close the dialog, with no message to the user.
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(@NonNull BaseResponse baseResponse) {
                // The activity closes on the first response, while the observer stays registered
                // until onComplete or onError removes it.
                showToast(getString(R.string.user_reset_password_success_tip));
                finish();
            }
        };
        // The dialog is shown before subscribing, and the observer is tracked through
        // addDisposable; each terminal callback above removes it again.
        showLoadingDialog();
        // Callbacks are moved to the main thread because they dismiss a dialog, show toasts and
        // finish the activity.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    // Switches the field between visible and hidden password input and updates the eye icon.
    private void togglePasswordVisibility(EditText editText, ImageView image) {
        int type = editText.getInputType();
        // The comparison is exact, and the reveal branch below sets exactly this value, so the
        // toggle round-trips. Any other input type, even the text class combined with the visible
        // variation, is treated as hidden, so the next tap reveals the text.
        if (type == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            // The text class bit is set together with the password variation, which makes the
            // field mask its characters again.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            image.setImageResource(R.drawable.user_eyes_off);
        } else {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            image.setImageResource(R.drawable.user_eyes_on);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding and view model have to exist before initViews, since the click handler uses
        // the fields it finds and submitModifyPwd reads viewModel.
        binding = DataBindingUtil.setContentView(this, R.layout.user_modify_pwd_activity);
        viewModel = new UserModifyPwdVm();
        binding.setVm(viewModel);

        initViews();
    }

}
