/*
 * Login screen that offers password login, verification-code login and WeChat login. The phone and
 * password fields push trimmed text to the view model on every edit. The next button needs the
 * privacy agreement flag, asking through a dialog when it is unset, and then either runs password
 * login or requests a login code and opens VerifyCodeActivity. For WeChat, a request is sent
 * through UserBiz, and a code that arrives later as a local broadcast triggers loginWithWxCode.
 * Each successful path opens the optional scheme URL from the launch intent and finishes. onCreate
 * registers the broadcast receiver and the RxBus subscription, and onDestroy removes both.
 */
package com.valsalin.hoocharge.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.http.HttpCodes;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.common.rxbus.annotation.RxSubscribe;
import com.valsalin.hoocharge.common.rxbus.util.EventThread;
import com.valsalin.hoocharge.databinding.UserNormalLoginActivityBinding;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.CodeLoginSuccessEvent;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserResponse;
import com.valsalin.hoocharge.support.data.remote.request.user.UserRequest;
import com.valsalin.hoocharge.support.scheme.SchemeUtils;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.ui.UserAgreementWebViewActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.user.UserNormalLoginVm;
import com.valsalin.hoocharge.viewmodel.user.VerifyCodeVm;
import com.valsalin.hoocharge.wxapi.MyWXApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.util.Date;

/**
 * 普通登录
 */
public class UserNormalLoginActivity extends BaseActivity<UserNormalLoginActivityBinding, UserNormalLoginVm> {

    /**
     * Held so onDestroy can unregister the same instance; it stays null until setupListeners runs.
     */
    private BroadcastReceiver wxCodeReceiver;

    private void setupListeners() {
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Pushing on every edit keeps the current trimmed phone in the view model, so
                // submitLogin never reads the view directly.
                viewModel.setPhone(editable.toString().trim());
            }
        });
        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewModel.setPassword(editable.toString().trim());
            }
        });
        showAgreement(binding.tvAgreement);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.ivClearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etPhone.setText("");
            }
        });
        binding.ivClearPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etPassword.setText("");
            }
        });
        binding.llAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the agreement row flips the flag that both the next button and WeChat
                // login check before anything is sent.
                viewModel.obAgreePrivacy.set(!viewModel.obAgreePrivacy.get());
            }
        });
        binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without agreement, the dialog's onAgree sets the flag and submits in one step,
                // while refusing leaves the flag unset and sends nothing.
                if (viewModel.obAgreePrivacy.get()) {
                    submitLogin();
                } else {
                    CommonDialog.showLoginAgreementDialog(v.getContext(), new CommonDialog.UserAgreementCallBack() {
                        @Override
                        public void onAgree() {
                            viewModel.obAgreePrivacy.set(true);
                            submitLogin();
                        }
                        @Override
                        public void onRefuse() {}
                    });
                }
            }
        });
        binding.ivWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithWechat();
            }
        });
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        registerWxCodeReceiver();
    }

    /**
     * Appends the text as one clickable span covering its whole length. A tap opens
     * UserAgreementWebViewActivity with the url extra, and the span is drawn in a fixed color
     * without underline. Taps only reach the span because showAgreement sets LinkMovementMethod on
     * the view.
     */
    private static void addAgreementLink(TextView tv, String text, final String url) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(tv.getContext(), UserAgreementWebViewActivity.class);
                intent.putExtra("url", url);
                tv.getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF111111"));
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), 0);
        tv.append(spannableString);
    }

    private void registerWxCodeReceiver() {
        // The action must match the one the code is broadcast with, and a blank or missing code
        // extra is ignored.
        final String wxCodeAction = "com.valsalin.hoocharge.intent.action.WX_CODE";
        final IntentFilter intentFilter = new IntentFilter(wxCodeAction);
        wxCodeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String code = intent.getStringExtra("code");
                if (!StringUtils.isBlank(code)) {
                    loginWithWxCode(code);
                }
            }
        };
        // The receiver is registered on the application context's LocalBroadcastManager, so only
        // in-process broadcasts reach it.
        LocalBroadcastManager.getInstance(AppContext.getInstance()).registerReceiver(wxCodeReceiver, intentFilter);
    }

    /**
     * Reads the extra set by gotoUserNormalLoginActivity. An exception while reading leaves the
     * URL null, and a null or empty URL opens nothing. Every caller runs only after a login has
     * succeeded.
     */
    private void handleSchemeUrl() {
        String schemeUrl = null;
        try {
            schemeUrl = getIntent().getStringExtra("extra_scheme_url");
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(schemeUrl)) {
            SchemeUtils.openScheme(this, schemeUrl);
        }
    }

    /**
     * 微信授权登录
     */
    private void loginWithWxCode(String code) {
        // Here onNext, not onComplete, dismisses the dialog and removes the disposable, since
        // onComplete is empty.
        DisposableObserver observer = new DisposableObserver<UserResponse>() {
            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                if (e instanceof HoochargeException) {
                    // Integer.valueOf(3119).equals keeps a null error code from throwing. That
                    // code shows the freeze dialog, other HoochargeException errors show their
                    // message, and any other throwable only closes the dialog.
                    if (Integer.valueOf(3119).equals(((HoochargeException) e).getErrorCode())) {
                        CommonDialog.showUserFreezeDialog(UserNormalLoginActivity.this);
                    } else {
                        showToast(e.getMessage());
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@NonNull UserResponse userResponse) {
                removeDisposable(this);
                dismissLoadingDialog();
                // The null check guards the unboxing in the comparison. A response carrying
                // HttpCodes.CODE_UNBIND_MOBILE together with data opens PhoneInputActivity in
                // bind_phone mode with the returned account, password and refresh values and
                // leaves this screen open. Any other response counts as a finished login.
                if (userResponse.getCode() != null
                        && userResponse.getCode() == HttpCodes.CODE_UNBIND_MOBILE
                        && userResponse.getData() != null) {
                    PhoneInputActivity.gotoPhoneInputActivity(UserNormalLoginActivity.this,
                            "bind_phone",
                            userResponse.getData().getAccount(),
                            userResponse.getData().getPassword(),
                            userResponse.getData().getRefresh());
                } else {
                    handleSchemeUrl();
                    showToast("登录成功");
                    finish();
                }
            }
        };
        showLoadingDialog();
        // No observeOn is applied here, so the callbacks run on whatever thread the view model's
        // Observable delivers on.
        viewModel.loginByWxCode(code).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 发起登录请求
     */
    private void submitLogin() {
        // The obLoginByPassWord flag picks the path: true logs in with phone and password, false
        // validates the phone and requests a login code.
        if (viewModel.obLoginByPassWord.get()) {
            Observable<User> observable = viewModel.loginByPassWord();
            // A null Observable makes the method return before any dialog appears.
            if (observable == null) {
                return;
            }
            DisposableObserver observer = new DisposableObserver<User>() {
                @Override
                public void onError(Throwable e) {
                    removeDisposable(this);
                    dismissLoadingDialog();
                    if (e instanceof HoochargeException) {
                        HoochargeException exception = (HoochargeException) e;
                        // Code 3100 gets a fixed not-registered toast and 3119 the freeze dialog;
                        // other HoochargeException errors show their own message.
                        if (Integer.valueOf(3100).equals(exception.getErrorCode())) {
                            showToast("当前账号未注册，请使用其他方式注册/登录");
                        } else if (Integer.valueOf(3119).equals(exception.getErrorCode())) {
                            CommonDialog.showUserFreezeDialog(UserNormalLoginActivity.this);
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(User user) {
                    removeDisposable(this);
                    dismissLoadingDialog();
                    handleSchemeUrl();
                    showToast("登录成功");
                    finish();
                }
            };
            showLoadingDialog();
            observable.subscribe(observer);
            addDisposable(observer);
        } else {
            // checkMobile returns a message id when the phone fails its check, or null when it
            // passes. A non-null id is shown as a toast and no request is sent.
            Integer msgId = new UserBiz().checkMobile(viewModel.ofPhone.get());
            if (msgId != null) {
                showToast(msgId);
                return;
            }
            DisposableObserver observer = new DisposableObserver<BaseResponse>() {
                @Override
                public void onError(Throwable e) {
                    removeDisposable(this);
                    dismissLoadingDialog();
                    if (e instanceof HoochargeException) {
                        showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(BaseResponse response) {
                    removeDisposable(this);
                    dismissLoadingDialog();
                    // After the code is sent, VerifyCodeActivity takes over with the phone and the
                    // login mode, and this screen stays open until handleLoginSuccessEvent closes
                    // it.
                    VerifyCodeActivity.openVerifyCodeActivity(UserNormalLoginActivity.this, viewModel.ofPhone.get(), "login");
                }
            };
            showLoadingDialog();
            // The send-code JSON is built from the phone and the current time.
            new UserRequest()
                    .sendCodeForLogin(VerifyCodeVm.getSendCodeJson(viewModel.ofPhone.get(), new Date()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
            addDisposable(observer);
        }
    }

    /**
     * 发起微信登录
     */
    private void loginWithWechat() {
        // This is the same agreement gate as the next button: the WeChat install check and request
        // run only once consent exists, either given earlier or given in the dialog.
        if (viewModel.obAgreePrivacy.get()) {
            if (!MyWXApi.canUseWX()) {
                showToast(R.string.account_not_install_wx_tip);
                return;
            }
            new UserBiz().sendLoginRequestToWX();
        } else {
            CommonDialog.showLoginAgreementDialog(this, new CommonDialog.UserAgreementCallBack() {
                @Override
                public void onAgree() {
                    viewModel.obAgreePrivacy.set(true);
                    if (!MyWXApi.canUseWX()) {
                        showToast(R.string.account_not_install_wx_tip);
                        return;
                    }
                    new UserBiz().sendLoginRequestToWX();
                }
                @Override
                public void onRefuse() {}
            });
        }
    }

    /**
     * A null or empty schemeUrl adds no extra, which handleSchemeUrl then treats as nothing to
     * open.
     */
    public static void gotoUserNormalLoginActivity(Context context, String schemeUrl) {
        Intent intent = new Intent(context, UserNormalLoginActivity.class);
        if (!TextUtils.isEmpty(schemeUrl)) {
            intent.putExtra("extra_scheme_url", schemeUrl);
        }
        context.startActivity(intent);
    }

    /**
     * Delivered on the main thread because it may start an activity and calls finish.
     */
    @RxSubscribe(observeOnThread = EventThread.MAIN)
    private void handleLoginSuccessEvent(CodeLoginSuccessEvent event) {
        handleSchemeUrl();
        finish();
    }

    /**
     * Builds the agreement text by appending to whatever the TextView already holds: a gray
     * lead-in and then two links. A second call on the same view therefore repeats the text.
     */
    public static void showAgreement(TextView textView) {
        SpannableString spannableString = new SpannableString("已阅读并同意汇充电 ");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB0B0B5")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.append(spannableString);
        addAgreementLink(textView, "《用户协议》", "https://web.example/views/webview/v2/deal.html");
        addAgreementLink(textView, "《隐私政策》", "https://web.example/v3/privacy.html");
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Switches to code login and clears the password field, and the field's watcher then pushes an
     * empty password to the view model.
     */
    public void onClickSwitchCodeLogin(View view) {
        viewModel.obLoginByPassWord.set(false);
        binding.etPassword.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding and view model must be set before setupListeners, which reads both.
        binding = DataBindingUtil.setContentView(this, R.layout.user_normal_login_activity);
        viewModel = new UserNormalLoginVm();
        binding.setViewModel(viewModel);
        setupListeners();
        // The isRegistered check keeps the same instance from being registered twice.
        if(!RxBus.getDefault().isRegistered(this)){
            RxBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is null only if setupListeners never ran.
        if (wxCodeReceiver != null) {
            LocalBroadcastManager.getInstance(AppContext.getInstance()).unregisterReceiver(wxCodeReceiver);
        }
        if(RxBus.getDefault().isRegistered(this)){
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
