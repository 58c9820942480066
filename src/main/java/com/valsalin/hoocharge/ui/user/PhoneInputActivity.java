/*
 * Lets the user enter a phone number and request a verification code, then hands over to
 * VerifyCodeActivity. Callers start it through one of the two gotoPhoneInputActivity overloads,
 * which put an action string in the intent and, for binding, the account, password and refresh
 * values too. initViews reads the action to pick the title and the send-code request. The next
 * button validates the number and subscribes to the request while a loading dialog shows; on
 * success navigateToVerifyCode forwards the same action, plus the stored extras for bind_phone,
 * and finishes this screen.
 */
package com.valsalin.hoocharge.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.request.user.UserRequest;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.viewmodel.user.VerifyCodeVm;
import com.valsalin.hoocharge.widget.TitleBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.Date;

/**
 * 获取手机验证码，下一步
 */
public class PhoneInputActivity extends BaseActivity {

    /**
     * Starts the screen with only an action, so the account, password and refresh extras are
     * absent and getStringExtra later returns null for them.
     */
    public static void gotoPhoneInputActivity(Context context, String action) {
        Intent intent = new Intent(context, PhoneInputActivity.class);
        intent.putExtra("extra_action", action);
        context.startActivity(intent);
    }

    /**
     * Used when the verify step needs the account, password and refresh values;
     * navigateToVerifyCode reads them back only when the action is bind_phone.
     */
    public static void gotoPhoneInputActivity(Context context, String action, String account, String password
            , String refresh) {
        Intent intent = new Intent(context, PhoneInputActivity.class);
        intent.putExtra("extra_action", action);
        intent.putExtra("extra_account", account);
        intent.putExtra("extra_password", password);
        intent.putExtra("extra_refresh", refresh);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.phone_info_activity);

        initViews();
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        // The action is final so the click listener and observer below can capture it. "forget"
        // and "bind_phone" set the title; any other value, or an empty one, leaves the layout's
        // title as it is.
        final String action = getIntent().getStringExtra("extra_action");
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "forget":
                    titleBar.setTitle("忘记密码");
                    break;
                case "bind_phone":
                    titleBar.setTitle("绑定手机号");
                    break;
                default:
                    break;
            }
        }

        final EditText text = findViewById(R.id.et_phone);
        final ImageView clearIcon = findViewById(R.id.iv_clear_phone);
        // The clear icon starts hidden, and afterTextChanged below keeps it in step with the
        // field's content.
        clearIcon.setVisibility(View.GONE);

        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility depends on the trimmed length, so input of only spaces keeps the icon
                // hidden: "  " trims to length 0.
                if (s.toString().trim().length() > 0)
                    clearIcon.setVisibility(View.VISIBLE);
                else
                    clearIcon.setVisibility(View.GONE);
            }
        });

        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the icon again.
                text.setText("");
            }
        });
        final View view = findViewById(R.id.tv_next);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final String phone = text.getText().toString().trim();
                // checkMobile returns null when the trimmed number passes. Any other value is
                // passed to showToast as an int, and no request is sent.
                final Integer validateRet = new UserBiz().checkMobile(phone);
                if (validateRet != null) {
                    showToast(validateRet.intValue());
                    return;
                }
                DisposableObserver<BaseResponse> disposableObserver = new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(final BaseResponse response) {
                        // Both callbacks remove this observer from the disposables it is added to
                        // after subscribing, and both dismiss the dialog shown before the request.
                        removeDisposable(this);
                        dismissLoadingDialog();
                        navigateToVerifyCode(v.getContext(), phone, action);
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeDisposable(this);
                        dismissLoadingDialog();
                        // Only HoochargeException messages reach the user; other errors just close
                        // the dialog.
                        if (e instanceof HoochargeException) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                };
                showLoadingDialog();
                Observable<BaseResponse> observable = null;
                switch (action) {
                    case "forget":
                        // Both requests take JSON built from the phone number and the current
                        // time; the action decides which UserRequest method is called.
                        observable = new UserRequest().sendCodeForForgetPassword(VerifyCodeVm.getSendCodeJson(phone, new Date()));
                        break;
                    case "bind_phone":
                        observable = new UserRequest().sendCodeForBindPhone(VerifyCodeVm.getSendCodeJson(phone, new Date()));
                        break;
                    default:
                        break;
                }
                // observeOn delivers the callbacks on the main thread, where they dismiss the
                // dialog and start the next activity.
                observable.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
                addDisposable(disposableObserver);
            }
        });
    }

    private void navigateToVerifyCode(Context activity, final String phone, final String action) {
        // TextUtils.equals accepts a null action. Only bind_phone forwards the account, password
        // and refresh extras.
        if (TextUtils.equals(action, "bind_phone")) {
            final String account = getIntent().getStringExtra("extra_account");
            final String password = getIntent().getStringExtra("extra_password");
            final String refresh = getIntent().getStringExtra("extra_refresh");
            VerifyCodeActivity.openVerifyCodeActivity(activity, phone, action, account, password, refresh);
        } else {
            VerifyCodeActivity.openVerifyCodeActivity(activity, phone, action);
        }
        // Finishing removes this screen, so going back from the verify screen does not return to
        // it.
        finish();
    }

}
