/*
 * Final step of registration. The fragment is built by newInstance, which stores the mobile
 * number, verification code and one-key-login flag as arguments; onCreateView reads them back to
 * create the view model. The eye icon switches the password field's visibility, and submit asks
 * the view model for a registration observable. On success, the fragment records a location event
 * and shows a toast. It may then show an ad dialog. Last, it broadcasts a REGISTER intent built
 * from the result array and finishes the host activity. The host must be a CommonActivity, because
 * it is cast to one.
 */
package com.valsalin.hoocharge.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.databinding.UserSubmitRegFragmentBinding;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.BaseFragment;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.LocationCollectUtils;
import com.valsalin.hoocharge.viewmodel.user.UserSubmitRegVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

/**
 * 功能：用户提交注册信息界面
 */
public class UserSubmitRegFragment extends BaseFragment<UserSubmitRegFragmentBinding, UserSubmitRegVm> {

    /**
     * These bundle keys must match the keys read in onCreateView.
     */
    public static UserSubmitRegFragment newInstance(String mobile, String verificationCode, boolean
            isFromOneKeyLogin) {
        UserSubmitRegFragment userSubmitRegFragment = new UserSubmitRegFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("verificationCode", verificationCode);
        bundle.putBoolean("isFromOneKeyLogin", isFromOneKeyLogin);
        userSubmitRegFragment.setArguments(bundle);
        return userSubmitRegFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ((CommonActivity) getActivity()).setCommonLineVisible(true);
        // The arguments are expected to come from newInstance; a fragment created any other way
        // has no bundle here.
        Bundle bundle = getArguments();
        String mobile = bundle.getString("mobile");
        String verificationCode = bundle.getString("verificationCode");
        boolean isFromOneKeyLogin = bundle.getBoolean("isFromOneKeyLogin");
        binding = DataBindingUtil.inflate(inflater, R.layout.user_submit_reg_fragment,
                parent, false);
        viewModel = new UserSubmitRegVm(mobile, verificationCode, isFromOneKeyLogin);
        binding.setVm(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        ((CommonActivity) getActivity()).setCommonLineVisible(false);
        ((CommonActivity) getActivity()).setCommonRightText(null);
        binding.userIvEye.setOnClickListener(onClickListener);
        binding.tvProtocol.setOnClickListener(onClickListener);
        binding.tvSecret.setOnClickListener(onClickListener);
        binding.tvSubmit.setOnClickListener(onClickListener);
    }

    private void submitRegister() {
        // A null observable means no request was started: no loading dialog appears and nothing is
        // subscribed.
        Observable<String[]> regObservable = viewModel.register();
        if (regObservable != null) {
            DisposableObserver<String[]> disposableObserver = new DisposableObserver<String[]>() {
                @Override
                public void onNext(@NonNull String[] result) {
                    // 注册接口直接记录
                    LocationCollectUtils.uploadLocation(getActivity(),"register",null);
                    removeDisposable(this);
                    dismissLoadingDialog();
                    showToast(R.string.user_register_success);

                    //是否显示广告弹窗
                    if (AdUtils.getDataFromLocal()!=null){
                        AdUtils.showAdDialog(getActivity(), AdUtils.AdEnum.REGISTER_EVENT.eventName, new AdUtils.AdDialogCallBack() {
                            @Override
                            public void onClose() {
                                Intent intent = new Intent("com.valsalin.hoocharge.intent.action.REGISTER");
                                // The result array must hold at least three entries. Index 0 is
                                // the account and index 2 is the password, while index 1 is sent
                                // only as its length; for example, if index 1 is "abc123",
                                // passwordLength is 6.
                                intent.putExtra("account", result[0]);
                                intent.putExtra("passwordLength", result[1].length());
                                intent.putExtra("password", result[2]);
                                LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
                                getActivity().finish();
                            }
                        });
                    }else {
                        Intent intent = new Intent("com.valsalin.hoocharge.intent.action.REGISTER");
                        intent.putExtra("account", result[0]);
                        intent.putExtra("passwordLength", result[1].length());
                        intent.putExtra("password", result[2]);
                        LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
                        getActivity().finish();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    removeDisposable(this);
                    dismissLoadingDialog();
                    // Only HoochargeException messages are shown; other errors only close the
                    // loading dialog.
                    if (e instanceof HoochargeException) {
                        showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            };
            showLoadingDialog();
            // Results are handled on the main thread, because onNext shows dialogs and finishes
            // the activity.
            regObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
            addDisposable(disposableObserver);
        }
    }


    @SuppressLint("NonConstantResourceId")
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.user_iv_eye: {
                    // This is the same exact-match toggle as on the reset-password screen: any
                    // type other than visible-password counts as masked, so the first tap reveals
                    // the text.
                    if (binding.userEtPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                        binding.userEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        ((ImageView)view).setImageResource(R.drawable.user_eyes_off);
                    }else {
                        binding.userEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        ((ImageView)view).setImageResource(R.drawable.user_eyes_on);
                    }
                    break;
                }
                case R.id.tv_submit: {
                    submitRegister();
                    break;
                }
                case R.id.tv_protocol: {
                    WebActHelper.goToWebView(getActivity(), "https://web2.evstation.example/views/webview/v2/deal.html");
                    break;
                }
                case R.id.tv_secret: {
                    WebActHelper.goToWebView(getActivity(), "https://web2.evstation.example/v3/privacy.html");
                    break;
                }
                // Any other view id is ignored.
                default:
                    break;
            }
        }
    };
}
