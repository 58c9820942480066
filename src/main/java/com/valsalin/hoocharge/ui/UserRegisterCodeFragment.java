/*
 * Drives the verification-code step of registration for the phone number passed to newInstance. It
 * starts the resend countdown when the view is first built. On Next it checks the entered code
 * through UserRegModel. A successful check moves to UserSubmitRegFragment with the same mobile and
 * code. The host activity must be a CommonActivity and a BaseActivity, because both casts happen
 * without checks.
 */
package com.valsalin.hoocharge.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.databinding.UserRegisterCodeFragmentBinding;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.model.user.UserRegModel;
import com.valsalin.hoocharge.ui.user.UserSubmitRegFragment;
import com.valsalin.hoocharge.viewmodel.user.UserRegisterCodeVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

/**
 * fragment—验证码样式界面的controller
 */

public class UserRegisterCodeFragment extends BaseFragment<UserRegisterCodeFragmentBinding, UserRegisterCodeVm> {
    /**
     * This is an instance field, so a view rebuilt for the same fragment (for example, after
     * returning from the back stack) does not restart the countdown.
     */
    private boolean countDownStarted = false;

    /**
     * Uses binding and viewModel, so it must run after onCreateView has created them.
     */
    private void bindListeners() {

        ((CommonActivity) getActivity()).setCommonLineVisible(false);
        ((CommonActivity) getActivity()).setCommonRightText(null);

        binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An incomplete code is rejected locally, without any request.
                if (!binding.codeInput.isFull()) {
                    showToast("你输入的验证码有误，请重新输入。");
                    return;
                }

                // Both values are captured as finals so the observer can pass them to the next
                // fragment.
                final String mobile = viewModel.mobile;
                final String vCode = binding.codeInput.getCode();

                Observable<BaseResponse> observable = new UserRegModel().checkVerificationCode(mobile, vCode);
                DisposableObserver<BaseResponse> observer = new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onComplete() {
                        removeDisposable(this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors other than HoochargeException show nothing.
                        if (e instanceof HoochargeException) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        UserSubmitRegFragment userSubmitRegFragment = UserSubmitRegFragment.newInstance(mobile, vCode, false);
                        ((BaseActivity) getActivity()).goToNextFragment(R.id.user_fragment_container, userSubmitRegFragment);
                    }
                };
                // Results are delivered on the main thread, because onNext performs a fragment
                // transaction.
                observable.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);

                // The observer is added to the fragment's disposables after subscribing.
                addDisposable(observer);
            }
        });
    }

    /**
     * The phone number travels in the arguments Bundle, which Android restores when it recreates
     * the fragment.
     */
    public static UserRegisterCodeFragment newInstance(String phone) {

        UserRegisterCodeFragment fragment = new UserRegisterCodeFragment();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // getArguments is non-null only when the fragment was created through newInstance.
        String phone = getArguments().getString("phone");
        binding = DataBindingUtil.inflate(inflater, R.layout.user_register_code_fragment, container, false);

        // A new view model is built each time the view is created; it starts counting down only on
        // the first pass.
        viewModel = new UserRegisterCodeVm(phone);
        binding.setVm(viewModel);


        // The countdown start and the three flags are set together, so the button state and the
        // guard stay in step.
        if (!countDownStarted) {
            viewModel.startCountDown();
            viewModel.obIsCutDown.set(true);
            viewModel.isCountingDown = true;
            countDownStarted = true;
        }

        bindListeners();
        return binding.getRoot();
    }


}
