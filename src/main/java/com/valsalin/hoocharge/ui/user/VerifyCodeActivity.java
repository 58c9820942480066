/*
 * Shows a verification-code entry screen whose title and submit behaviour depend on an
 * "extra_action" string in the launching intent. onCreate binds the layout and view model, then
 * setupViews reads the phone and action extras, passes them to the view model when a phone is
 * present, and listens for a completed code. When the code is complete, the action picks one path:
 * a view-model code check, a code login, a phone-change request or a phone-bind request. Both
 * request paths show a loading dialog, observe on the main thread, track the observer, and finish
 * the screen on success. The static open methods put in the extras that these paths read.
 */
package com.valsalin.hoocharge.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.databinding.VerifyCodeActivityBinding;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.user.UserRequest;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.util.LocationCollectUtils;
import com.valsalin.hoocharge.viewmodel.user.VerifyCodeVm;
import com.valsalin.hoocharge.widget.CodeView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

/**
 * <pre>
 * 功能描述：验证码输入页面
 * </pre>
 */
public class VerifyCodeActivity extends BaseActivity<VerifyCodeActivityBinding, VerifyCodeVm> {

    /**
     * Sends the new phone and code together with the old phone and old code. The old values are
     * only set when the screen is opened through the five-argument opener; otherwise they stay
     * null and null is passed on.
     */
    private void submitModifyPhone(String phone, String code) {
        String oldPhone = null;
        String oldCode = null;
        try {
            oldPhone = getIntent().getStringExtra("extra_old_phone");
        }catch (Exception e){
        }
        try {
            oldCode = getIntent().getStringExtra("extra_old_code");
        }catch (Exception e){
        }

        UserRequest request = new UserRequest();
        Observable<BaseResponse> observable = request.modifyPhone(phone,code,oldPhone,oldCode);
        DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
            @Override
            public void onError(Throwable e) {
                // Each callback first removes this observer from the tracked disposables. An error
                // that is not a HoochargeException only closes the dialog and shows no message.
                removeDisposable(this);
                dismissLoadingDialog();
                if (e instanceof HoochargeException){
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(BaseResponse response) {
                removeDisposable(this);
                dismissLoadingDialog();
                showToast("修改成功");
                /**
                 * 更新用户缓存
                 */
                User user = UserMemoryCache.getInstance().getUser();
                // When a user is cached, its mobile is set to the new phone and written back
                // through the user DAO, so the stored copy matches. With no cached user, both the
                // update and the broadcast are skipped, but the screen still finishes.
                if (user != null){
                    user.setMobile(phone);
                    DaoManager.getInstance().getUserDao().update(user);

                    //发送修改手机号的广播
                    Intent intent = new Intent("com.valsalin.hoocharge.intent.action.MOBILE");
                    // This is a local broadcast, so only receivers in this app that registered for
                    // this action string get it.
                    LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
                }
                finish();
            }

            @Override
            public void onComplete() {

            }
        };
        // The dialog is shown before subscribing, so it is already up when any callback dismisses
        // it.
        showLoadingDialog();
        // observeOn moves the callbacks to the main thread so they can show toasts and call
        // finish. Which thread runs the request itself depends on the observable that UserRequest
        // returns.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding and view model must both exist before setupViews, which reads
        // binding.vcvCode and viewModel.
        binding = DataBindingUtil.setContentView(this, R.layout.verify_code_activity);
        viewModel = new VerifyCodeVm(this, createShowLoadingCallback(), createHideLoadingCallback());
        binding.setViewModel(viewModel);
        setupViews();
    }

    /**
     * Empties the code view so a new code can be typed.
     */
    public void clearInput() {
        binding.vcvCode.clear();
    }

    /**
     * Asks the view model to bind the phone using the account, password and refresh values. These
     * come from the six-argument opener and may be null if another opener was used.
     */
    private void submitBindPhone(String phone,String code,String account,String password,String refresh){
        Observable<User> observable = viewModel.bindPhone(phone,code,account,password,refresh);
        DisposableObserver<User> observer = new DisposableObserver<User>() {
            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                if (e instanceof HoochargeException){
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(User user) {
                removeDisposable(this);
                //上传位置信息
                LocationCollectUtils.uploadLocation(VerifyCodeActivity.this,"register",null);
                dismissLoadingDialog();
                showToast(getString(R.string.user_bind_success));
                finish();
            }

            @Override
            public void onComplete() {

            }
        };
        showLoadingDialog();
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    private void setupViews() {
        // Either extra may be null. An empty action skips the title switch, and an action with no
        // matching case leaves the layout's title unchanged.
        final String phone = getIntent().getStringExtra("extra_phone");
        final String action = getIntent().getStringExtra("extra_action");
        if (!TextUtils.isEmpty(action)) {
            switch (action){
                case "forget":
                    binding.tbTitle.setTitle("忘记密码");
                    break;
                case "set_password":
                    binding.tbTitle.setTitle("修改密码");
                    break;
                case "login":
                    binding.tbTitle.setTitle("账号登录");
                    break;
                case "bind_phone":
                    binding.tbTitle.setTitle("绑定手机号");
                    break;
                case "modify_phone_old":
                case "modify_phone_new":
                    binding.tbTitle.setTitle("修改手机号");
                    break;
            }
        }
        // The view model receives the phone and action, and sendCodeSuccess is called, only when a
        // phone was passed. Without a phone the code view is still focused and listening.
        if (!TextUtils.isEmpty(phone)) {
            viewModel.ofPhone.set(phone);
            viewModel.setAction(action);
            viewModel.sendCodeSuccess();
        }
        binding.vcvCode.focus();
        // The listener gets the full code. For example, action "forget" leads to
        // viewModel.checkCode(phone, code, "forget"), while an empty or unmatched action does
        // nothing.
        binding.vcvCode.setOnCodeCompleteListener(new CodeView.OnCodeCompleteListener() {
            @Override
            public void onComplete(String code) {

                if (!TextUtils.isEmpty(action)) {
                    switch (action) {
                        case "set_password":
                        case "modify_phone_old":
                        case "forget":
                            viewModel.checkCode(phone, code, action);
                            break;
                        case "login":
                            viewModel.loginByCode(code);
                            break;
                        case "modify_phone_new":
                            submitModifyPhone(phone,code);
                            break;
                        case "bind_phone":
                            // These extras are read only when the code completes. They exist only
                            // if the screen was opened through the six-argument opener.
                            String account = getIntent().getStringExtra("extra_account");
                            String password = getIntent().getStringExtra("extra_password");
                            String refresh = getIntent().getStringExtra("extra_refresh");
                            submitBindPhone(phone,code,account,password,refresh);
                            break;
                    }
                }

            }
        });
    }

    /**
     * 进入验证码页面
     */
    public static void openVerifyCodeActivity(Context context, String phone, String action) {
        // The three openers differ only in which extras they add. Each one sets "extra_phone" and
        // "extra_action".
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra("extra_phone", phone);
        intent.putExtra("extra_action", action);
        context.startActivity(intent);
    }

    /**
     * 进入验证码页面
     */
    public static void openVerifyCodeActivity(Context context, String phone, String action,String oldPhone,String oldCode) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra("extra_phone", phone);
        intent.putExtra("extra_action", action);
        intent.putExtra("extra_old_phone",oldPhone);
        intent.putExtra("extra_old_code",oldCode);
        context.startActivity(intent);
    }

    /**
     * 进入验证码页面
     */
    public static void openVerifyCodeActivity(Context context, String phone, String action, String account, String password, String refresh) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra("extra_phone", phone);
        intent.putExtra("extra_action", action);
        intent.putExtra("extra_account", account);
        intent.putExtra("extra_password", password);
        intent.putExtra("extra_refresh", refresh);
        context.startActivity(intent);
    }
}
