/*
 * Runs the first registration step: it sets the host's title, clears the host's right text, and
 * wires the next-step button to the view model's submit. A non-null submit observable shows a
 * loading dialog and is observed on the main thread. On success, its first two strings are passed
 * to UserSubmitRegFragment, which the host shows in the user fragment container. Only
 * HoochargeException failures show a toast.
 */
package com.valsalin.hoocharge.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.databinding.UserRegFragmentBinding;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.ui.BaseFragment;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.viewmodel.user.UserRegVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

/**
 * @ Description: 新用户注册第一步
 */
public class UserRegFragment extends BaseFragment<UserRegFragmentBinding, UserRegVm> {

    /**
     * Casts the host to CommonActivity, so this fragment only works inside such an activity. It
     * runs from onViewCreated, after onCreateView has set up the binding and view model.
     */
    private void setupViews() {
        ((CommonActivity)getActivity()).setCommonTitle(AppContext.getInstance().getString(R.string.user_reg_title));
        ((CommonActivity)getActivity()).setCommonRightText("",null);
        binding.userTvNextStep.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Observable<String[]> observable = viewModel.submit();
                // A null observable means submit started no request; no dialog is shown and
                // nothing else happens.
                if(observable != null) {
                    DisposableObserver<String[]> observer = new DisposableObserver<String[]>() {
                        // Cleanup is done in onNext and onError, so completion does nothing.
                        @Override public void onComplete() {

                        }

                        @Override public void onError(@NonNull Throwable e) {
                            removeDisposable(this);
                            dismissLoadingDialog();
                            if(e instanceof HoochargeException){ // 自定义异常类
                                showToast(e.getMessage());
                            }
                        }

                        // Expects at least two elements, which go to the next step as its first
                        // two arguments along with false; the host is cast to BaseActivity to
                        // switch fragments.
                        @Override public void onNext(@NonNull String[] value) {
                            removeDisposable(this);
                            dismissLoadingDialog();
                            // 到下一步
                            UserSubmitRegFragment nextFragment = UserSubmitRegFragment.newInstance(value[0], value[1], false);
                            ((BaseActivity)getActivity()).goToNextFragment(R.id.user_fragment_container, nextFragment);
                        }
                    };
                    showLoadingDialog();
                    // Subscribed after the dialog is shown so that a fast result cannot dismiss it
                    // before it appears; the observer is then tracked until onNext or onError
                    // removes it.
                    observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                    addDisposable(observer);
                }
            }
        });
    }

    /**
     * The view model is created and bound here, but click handling is set up later in
     * onViewCreated.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.user_reg_fragment, container, false);
        viewModel = new UserRegVm(createShowLoadingCallback(), createHideLoadingCallback());
        binding.setVm(viewModel);
        return binding.getRoot();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

}
