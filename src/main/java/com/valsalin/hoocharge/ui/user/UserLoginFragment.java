/*
 * Runs the login screen. It covers account/password login through UserLoginVm and WeChat login,
 * which resumes when an authorization code arrives as a local broadcast. It also navigates to the
 * forgot-password and registration fragments in the shared container and reports page statistics.
 * initViews, called from onCreateView, wires the listeners, may pre-fill a masked password,
 * attaches the keyboard layout listener and registers the WeChat receiver; onDestroyView removes
 * the receiver, the watcher and the layout listener. Both login paths show the loading dialog and
 * track their observer, and on success open any scheme URL from the arguments before finishing the
 * host.
 */
package com.valsalin.hoocharge.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.databinding.UserLoginFragmentBinding;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserResponse;
import com.valsalin.hoocharge.entity.statistics.StatisticsEventEnum;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.support.scheme.SchemeUtils;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.ui.BaseFragment;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.util.StatisticsUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.user.UserLoginVm;
import com.valsalin.hoocharge.widget.ClearDrawableEditView;
import com.valsalin.hoocharge.wxapi.MyWXApi;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

/**
 * 用户登录页面
 *
 */
public class UserLoginFragment extends BaseFragment<UserLoginFragmentBinding, UserLoginVm> {

    /**
     * 用户登录业务
     */
    private UserBiz userBiz = new UserBiz();

    /**
     * 表单相关点击触发事件.
     */
    private View.OnClickListener formClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the eye icon, the login button, the forget-password link and the
            // WeChat button, choosing by view id; any other id does nothing.
            switch (v.getId()) {
                case R.id.user_iv_eye: {
                    togglePasswordVisibility((ImageView) v);
                    break;
                }
                case R.id.tv_login: {
                    login();
                    break;
                }
                // Forgot password swaps the fragment in UserLoginRegActivity's container, so the
                // host must be a BaseActivity whose layout has that container.
                case R.id.tv_forget_pwd: {
                    ((BaseActivity) getActivity()).goToNextFragment(UserLoginRegActivity.fragmentContainerId, new UserForgetPwdFragment());
                    break;
                }
                case R.id.iv_wx_login: {
                    loginWithWx();
                    break;
                }
            }
        }
    };
    /**
     * 点击右上角注册按钮响应事件.
     */
    private View.OnClickListener registerClickListener = new View.OnClickListener() {
        // Registration opens the one-key login fragment, and the click is then recorded as a
        // statistics event.
        @Override
        public void onClick(View v) {
            ((BaseActivity) activity).goToNextFragment(UserLoginRegActivity.fragmentContainerId, new UserOneKeyLoginFragment());
            // 统计
            StatisticsUtils.onEvent(StatisticsEventEnum.LOGIN_PART_CLICK_REGISTER);
        }
    };

    /**
     * Detects the soft keyboard by comparing the root view's height with the bottom of the visible
     * window frame, and hides the logo and both spacers while the keyboard is open.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Layout callbacks that arrive when the UI can no longer be touched are dropped.
            if (!canOperateUi()) {
                return;
            }

            Rect r = new Rect();
            binding.getRoot().getWindowVisibleDisplayFrame(r);
            // For example, a root 1800 px tall with a visible bottom of 1100 gives 700, which
            // counts as keyboard shown; a difference of 0 or less brings the views back.
            int heightDiff = binding.getRoot().getHeight() - r.bottom;
            if (heightDiff > 0) {// 键盘弹出
                binding.userSpace1.setVisibility(View.GONE);
                binding.userIvLogo.setVisibility(View.GONE);
                binding.userSpace2.setVisibility(View.GONE);
            } else {
                binding.userSpace1.setVisibility(View.VISIBLE);
                binding.userIvLogo.setVisibility(View.VISIBLE);
                binding.userSpace2.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * 微信登录授权码广播接收器.
     */
    private BroadcastReceiver wxCodeReceiver;
    /**
     * 文本变化监听器，用于在密码输入框输入内容时清除“**********”
     */
    private TextWatcher autoFillTextWatcher;

    /**
     * 切换密码显示/隐藏.
     *
     * @param iv 点击的图片
     */
    private void togglePasswordVisibility(ImageView iv) {
        // Only the exact visible-password variation counts as shown, so any other input type,
        // including the layout's initial one, becomes visible on the first tap; hiding sets the
        // text class plus the password variation.
        if (binding.userEtPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            binding.userEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            iv.setImageResource(R.drawable.user_eyes_off);
        } else {
            binding.userEtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            iv.setImageResource(R.drawable.user_eyes_on);
        }
    }

    /**
     * 注册微信登录广播接收器.
     */
    private void registerWxCodeReceiver() {
        // The receiver listens for this action on the app-wide LocalBroadcastManager and reads the
        // authorization code from the "code" extra.
        IntentFilter intentFilter = new IntentFilter("com.valsalin.hoocharge.intent.action.WX_CODE");
        wxCodeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String wxCode = intent.getStringExtra("code");
                // A blank or missing code is ignored, so no request or dialog starts.
                if (!StringUtils.isBlank(wxCode)) {
                    loginWithWxCode(wxCode);
                }
            }
        };
        // Registration uses the application context, so onDestroyView must unregister the
        // receiver; each new view creation registers a fresh one.
        LocalBroadcastManager.getInstance(AppContext.getInstance())
                .registerReceiver(wxCodeReceiver, intentFilter);
    }

    /**
     * 打开未处理完的scheme
     */
    private void openSchemeIfPresent() {
        // A URL exists only when UserLoginRegActivity copied a non-empty EXTRA_SCHEME_URL into the
        // arguments; otherwise nothing is opened.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(UserLoginRegActivity.EXTRA_SCHEME_URL))) {
            String schemeUrl = getArguments().getString(UserLoginRegActivity.EXTRA_SCHEME_URL);
            SchemeUtils.openScheme(getActivity(), schemeUrl);
        }
    }

    /**
     * 初始化界面.
     */
    private void initViews(View root) {
        // 标题
        ((CommonActivity) getActivity()).setCommonTitle("");
        // 右上角
        ((CommonActivity) getActivity()).setCommonRightText(AppContext.getInstance().getString(R.string.user_reg_title), registerClickListener);
        // 清除手机号输入框的同时，清除密码输入框
        binding.userEtAccount.setOnClearListener(new ClearDrawableEditView.OnClearListener() {
            // Clearing the account field also empties the password field.
            @Override
            public void onClear() {
                binding.userEtPwd.setText("");
            }
        });
        // 密码显示切换
        binding.userIvEye.setOnClickListener(formClickListener);
        // 点击登录
        binding.tvLogin.setOnClickListener(formClickListener);
        binding.tvForgetPwd.setOnClickListener(formClickListener);

        // 添加微信登录
        binding.ivWxLogin.setOnClickListener(formClickListener);

        // 自动填充密码
        int pwdLength = viewModel.getAutoFillPwdLength();
        // When the view model reports a stored password length, the field shows that many
        // asterisks instead of a password; for example, a length of 6 shows "******". A value of 0
        // or less leaves the field empty and adds no watcher.
        if (pwdLength > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < pwdLength; i++) {
                builder.append("*");
            }
            // The placeholder is set before the watcher is attached, so filling it is not taken as
            // a user edit.
            binding.userEtPwd.setText(builder.toString());
            autoFillTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // On the first edit the watcher detaches itself before clearing the field, so
                // setText("") does not re-enter it; the view model is notified once the field is
                // empty.
                @Override
                public void afterTextChanged(Editable s) {
                    // 清除文本框内容，避免一直触发
                    binding.userEtPwd.removeTextChangedListener(this);
                    binding.userEtPwd.setText("");
                    viewModel.onEncrypedPwdEdit();
                }
            };
            binding.userEtPwd.addTextChangedListener(autoFillTextWatcher);
        }

        // 键盘弹出与隐藏时的处理
        root.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        // The receiver stays registered until onDestroyView.
        registerWxCodeReceiver();
    }

    /**
     * 点击登录按钮调用登录接口.
     */
    private void login() {
        // The current field text is passed, which is still the asterisk placeholder if the user
        // never edited it; a null Observable means no request was started.
        Observable<User> ret = viewModel.loginByMobile(binding.userEtPwd.getText().toString());
        if (ret != null) {
            DisposableObserver<User> observer = new DisposableObserver<User>() {
                @Override
                public void onError(@NonNull Throwable e) {
                    removeDisposable(this);
                    dismissLoadingDialog();
                    // Only HoochargeException messages are toasted; other errors only close the
                    // dialog.
                    if (e instanceof HoochargeException) {
                        showToast(e.getMessage());
                    }
                }

                // Nothing is done here because onNext already removed the observer and closed the
                // dialog.
                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(@NonNull User loginOk) {
                    removeDisposable(this);
                    dismissLoadingDialog();
                    // After UserBiz records the login, the statistics call is wrapped so that a
                    // failure reading the uid or reporting cannot stop the screen from closing.
                    userBiz.onLoginSuccess();
                    // 统计
                    try {
                        StatisticsUtils.onLogin(UserMemoryCache.getInstance().getUid());
                    } catch (Exception e) {
                        // ignore
                    }
                    // 打开未处理完的scheme
                    openSchemeIfPresent();
                    // The scheme is opened while the host activity is still alive, and only then
                    // is the host finished.
                    getActivity().finish();
                }
            };
            showLoadingDialog();
            ret.subscribe(observer);
            addDisposable(observer);
        }
    }

    /**
     * 微信登录.
     *
     * @param wxCode 微信登录授权码
     */
    private void loginWithWxCode(String wxCode) {
        DisposableObserver<UserResponse> observer = new DisposableObserver<UserResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                dismissLoadingDialog();
                if (e instanceof HoochargeException) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(@NonNull UserResponse userResponse) {
                removeDisposable(this);
                dismissLoadingDialog();
                // Code 6012 with a user payload moves to the bind-mobile fragment, passing 3 plus
                // the returned account, password and refresh values. Any other response, including
                // a null code, follows the success path.
                if (userResponse.getCode() != null && userResponse.getCode().intValue() == 6012 && userResponse.getData() != null) {
                    // 跳转绑定手机号页面
                    User user = userResponse.getData();
                    UserBindMobileFragment fragment = UserBindMobileFragment.newInstance(3,
                            user.getAccount(), user.getPassword(), user.getRefresh());
                    ((BaseActivity) getActivity()).goToNextFragment(UserLoginRegActivity.fragmentContainerId, fragment);
                } else {
                    openSchemeIfPresent();
                    getActivity().finish();
                }
            }
        };
        showLoadingDialog();
        // The request is subscribed without a null check, unlike login(); the observer is removed
        // on its first result or error.
        viewModel.loginByWxCode(wxCode).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 微信登录。<br>
     * 未安装微信时，弹出Toast提醒。
     */
    private void loginWithWx() {
        // Without a usable WeChat client only a toast appears; otherwise the login goes on only
        // when wxCodeReceiver gets a code broadcast.
        if (!MyWXApi.canUseWX()) {
            showToast(R.string.account_not_install_wx_tip);
            return;
        }
        userBiz.sendLoginRequestToWX();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.user_login_fragment, container, false);
        viewModel = new UserLoginVm();
        binding.setVm(viewModel);
        View view = binding.getRoot();
        // initViews runs before the view is returned, so the host activity must already be a
        // CommonActivity at this point.
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Teardown undoes what initViews set up before the base class runs its own onDestroyView.
        if (wxCodeReceiver != null) {
            LocalBroadcastManager.getInstance(AppContext.getInstance()).unregisterReceiver(wxCodeReceiver);
        }
        if (autoFillTextWatcher != null) {
            binding.userEtPwd.removeTextChangedListener(autoFillTextWatcher);
        }
        binding.getRoot().getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume pair the page-end and page-start events for the login page.
        StatisticsUtils.onPageEnd(StatisticsPageEnum.LOGIN_PAGE.name);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUtils.onPageStart(StatisticsPageEnum.LOGIN_PAGE.name);
    }
}
