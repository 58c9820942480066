/*
 * Drives the forgot-password screen on top of the registration layout: it retitles the host
 * activity, clears its right-hand header action and wires the next-step button to
 * UserForgetPwdVm.submit(). A non-null request is subscribed with an observer that keeps the
 * loading dialog up until the stream ends and toasts HoochargeException messages. On the first
 * emitted User it opens UserResetPwdActivity and finishes the host. The button is wired in
 * onViewCreated, after onCreateView has set binding and viewModel.
 */
package com.valsalin.hoocharge.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.databinding.UserRegFragmentBinding;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.ui.BaseFragment;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.viewmodel.user.UserForgetPwdVm;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

/**
 * 忘记密码：点击忘记密码跳转到该页面.
 *
 */
public class UserForgetPwdFragment extends BaseFragment<UserRegFragmentBinding, UserForgetPwdVm> {

    /**
     * 设置下一步按钮的点击与显示.
     */
    private void bindNextStepButton() {
        ((CommonActivity) getActivity()).setCommonTitle(R.string.user_forget_password_title);
        ((CommonActivity) getActivity()).setCommonRightText("", null);
        // The label comes from the user_login string and replaces whatever the shared registration
        // layout shows.
        binding.userTvNextStep.setText(AppContext.getInstance().getString(R.string.user_login));
        binding.userTvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null Observable means submit() started no request, so no dialog is shown and
                // nothing is subscribed.
                Observable<User> ret = viewModel.submit();
                if (ret != null) {
                    DisposableObserver<User> observer = new DisposableObserver<User>() {
                        @Override
                        public void onComplete() {
                            // Cleanup runs here rather than in onNext, so the dialog stays up
                            // until the stream ends, even after navigation has started.
                            removeDisposable(this);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            removeDisposable(this);
                            dismissLoadingDialog();
                            // Only HoochargeException messages are toasted; any other error just
                            // closes the dialog.
                            if (e instanceof HoochargeException) {
                                showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(@NonNull User loginOk) {
                            showToast(R.string.user_login_success_tip);
                            // The reset-password screen is started and the host activity is
                            // finished, which ends this login/registration flow.
                            Intent intent = new Intent(getActivity(), UserResetPwdActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    };

                    // The dialog is shown before subscribing so that an error raised during
                    // subscribe can still dismiss it; the observer is then tracked with
                    // addDisposable.
                    showLoadingDialog();
                    ret.subscribe(observer);
                    addDisposable(observer);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.user_reg_fragment, container, false);
        viewModel = new UserForgetPwdVm(createShowLoadingCallback(), createHideLoadingCallback());
        binding.setVm(viewModel);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindNextStepButton();
    }
}
