/*
 * Shows a screen that binds a mobile number for a login given by a login way and three strings,
 * then acts on the result. newInstance packs those values into arguments. onCreateView reads them
 * back, inflates the layout and builds a UserBindMobileVm from them and the loading callbacks.
 * onViewCreated wires the bind button: a tap subscribes to the view model's bind Observable while
 * a loading dialog shows. On success the host activity closes, first opening the car-info screen
 * when plate or model is missing.
 */
package com.valsalin.hoocharge.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.databinding.UserBindMobileFragmentBinding;
import com.valsalin.hoocharge.entity.CarInfo;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.ui.BaseFragment;
import com.valsalin.hoocharge.ui.CommonActivity;
import com.valsalin.hoocharge.ui.car.CarInfoActivity;
import com.valsalin.hoocharge.util.LocationCollectUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.user.UserBindMobileVm;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

public class UserBindMobileFragment extends BaseFragment<UserBindMobileFragmentBinding, UserBindMobileVm> {

    /**
     * The keys do not match the parameter names: openId goes under "account", refreshToken under
     * "pwd" and accessToken under "refreshToken". onCreateView reads back the same keys, so the
     * view model gets the values in that order.
     */
    public static UserBindMobileFragment newInstance(int loginWay, String openId, String refreshToken, String accessToken) {
        UserBindMobileFragment fragment = new UserBindMobileFragment();
        Bundle args = new Bundle();
        args.putInt("loginWay", loginWay);
        args.putString("account", openId);
        args.putString("pwd", refreshToken);
        args.putString("refreshToken", accessToken);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity must be a CommonActivity, or the casts that set the title and clear the
     * right text throw. Without arguments, loginWay becomes -1 and the three strings null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((CommonActivity) getActivity()).setCommonTitle(Integer.valueOf(R.string.user_bind_mobile_title));
        ((CommonActivity) getActivity()).setCommonRightText("", null);

        Bundle args = getArguments();
        int loginWay = args == null ? -1 : args.getInt("loginWay", -1);
        String account = args == null ? null : args.getString("account");
        String pwd = args == null ? null : args.getString("pwd");
        String refreshToken = args == null ? null : args.getString("refreshToken");

        binding = DataBindingUtil.inflate(inflater, R.layout.user_bind_mobile_fragment, container, false);
        viewModel = new UserBindMobileVm(createShowLoadingCallback(), createHideLoadingCallback(), loginWay, account, pwd, refreshToken);
        binding.setVm(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupBindClickListener();
    }

    private void setupBindClickListener() {
        binding.tvBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bindMobile may return null, and then the tap does nothing: no dialog is shown
                // and nothing is subscribed.
                Observable<User> observable = viewModel.bindMobile();
                if (observable != null) {
                    DisposableObserver<User> observer = new DisposableObserver<User>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Only a HoochargeException's message is toasted. Any other error just
                            // closes the dialog, leaving the user on this screen.
                            removeDisposable(this);
                            dismissLoadingDialog();
                            if (e instanceof HoochargeException) {
                                showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(@NonNull User user) {
                            removeDisposable(this);
                            LocationCollectUtils.uploadLocation(getActivity(), "register", null);
                            dismissLoadingDialog();
                            showToast(getString(R.string.user_bind_success));
                            boolean hasAutomobile = true;
                            boolean hasAutoModel = true;
                            CarInfo car = user.getUserCar();
                            // A null car clears both flags. A car with a plate but no model id
                            // gives hasAutomobile true and hasAutoModel false, so the car-info
                            // screen opens with (true, false, true, false).
                            if (car == null || car.getAutoModelId() == null) {
                                hasAutoModel = false;
                            }
                            if (car == null || StringUtils.isBlank(car.getPlateNumber())) {
                                hasAutomobile = false;
                            }

                            // Ask for the missing car details before leaving
                            if (!hasAutomobile || !hasAutoModel) {
                                CarInfoActivity.goToCarInfoActivity(getActivity(), hasAutomobile, hasAutoModel, true, false);
                            }
                            // Runs on every success, so this screen closes whether or not the
                            // car-info screen was started just above.
                            getActivity().finish();
                        }
                    };
                    // The dialog is shown before subscribing, so the dismiss in onNext or onError
                    // always comes after the show, even if the Observable emits at once.
                    showLoadingDialog();
                    observable.subscribe(observer);
                    addDisposable(observer);
                }
            }
        });
    }
}
