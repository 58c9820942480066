/*
 * A charging-pile tab page that swaps one child fragment in fl_frag_container: an entrance
 * fragment when logged out or with no charging records, and a charging-list fragment when the view
 * model's record list is non-empty. Setup runs only when this instance is one of MainTabActivity's
 * tab fragments. Setup creates the view model, the menu popup, the weather from the stored city, a
 * location request and an RxBus registration. A located city is posted on RxBus and comes back
 * through handleWeatherCityChanged, which stores it and refreshes the weather. onVisible reloads
 * the charging list when logged in, and the record-list callback performs the swap.
 */
package com.valsalin.hoocharge.ui.pile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.Observable;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.rxbus.RxBus;
import com.valsalin.hoocharge.common.rxbus.annotation.RxSubscribe;
import com.valsalin.hoocharge.common.rxbus.util.EventThread;
import com.valsalin.hoocharge.databinding.PileFragmentBinding;
import com.valsalin.hoocharge.entity.OpenLoginAuthEvent;
import com.valsalin.hoocharge.entity.WeatherCityEntity;
import com.valsalin.hoocharge.support.PermissionManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.CarModelStatisticRequest;
import com.valsalin.hoocharge.support.map.LocationUtils;
import com.valsalin.hoocharge.support.qiyu.QiyuManager;
import com.valsalin.hoocharge.ui.BasePagerFragment;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.ui.ScanActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;
import com.valsalin.hoocharge.ui.place.PlaceSearchActivity;
import com.valsalin.hoocharge.util.ActivityUtils;
import com.valsalin.hoocharge.util.AdUtils;
import com.valsalin.hoocharge.util.ScreenUtils;
import com.valsalin.hoocharge.util.SystemConfigUtils;
import com.valsalin.hoocharge.viewmodel.pile.PileVm;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class PileFragment extends BasePagerFragment<PileFragmentBinding, PileVm> {

    private PileEntranceFragment entranceFragment;

    private ChargingFragment chargingFragment;

    /**
     * Nothing is shown while SystemConfigUtils.isExamine() is true, and otherwise only when
     * ActivityUtils.isTopActivity reports this fragment's activity.
     */
    private void showAdDialog(String pageLocationId) {
        if (SystemConfigUtils.isExamine()) {
            return;
        }
        if (ActivityUtils.isTopActivity(activity)) {
            AdUtils.showAdDialog(activity, pageLocationId, null);
        }
    }

    /**
     * Runs on every initView. On a fix, MyPositionCache resolves the address and posts the
     * province and city as a WeatherCityEntity on RxBus; because this fragment is registered,
     * handleWeatherCityChanged receives it. Refusal, failure and a missing address leave the UI
     * unchanged.
     */
    private void requestLocation() {
        /* 每次进入页面定位 */
        LocationUtils.getPosition(getActivity(), true, new LocationUtils.OnLocationListener() {
            @Override
            public void onLocation(final double latitude, final double longitude) {
                /* 在定位成功时的回调里再获取具体地址 */
                MyPositionCache.setLocation(latitude, longitude, true, new MyPositionCache.OnAddressCallBack() {
                    @Override
                    public void onAddressReturn(String provinceName, String cityName, String regionName) {
                        /* 通知天气城市的界面刷新 */
                        WeatherCityEntity cityEntity = new WeatherCityEntity();
                        cityEntity.setProvinceName(provinceName);
                        cityEntity.setCityName(cityName);
                        RxBus.getDefault().post(cityEntity);
                    }

                    @Override
                    public void onNoAddress() {
                    }
                });
            }

            @Override
            public void onRequest() {
                // The tip stays shown until onRequestPermissionsResult handles request code 991.
                viewModel.obLocationTipShow.set(true);
            }

            @Override
            public void onRefuse() {

            }

            @Override
            public void onFail() {
                /*定位失败*/
            }
        });
    }

    /**
     * 显示未登录时的入口界面
     */
    private void showEntranceFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The same entranceFragment instance is reused across every swap in this class rather than
        // recreated.
        if (entranceFragment == null) {
            entranceFragment = new PileEntranceFragment();
        }
        transaction.replace(R.id.fl_frag_container, entranceFragment, null);
        transaction.commit();
        // The entrance view uses #F9F9F9 as the page background, while the charging list uses
        // #FFFFFF.
        binding.rootView.setBackgroundColor(Color.parseColor("#F9F9F9"));
    }

    /**
     * 监听天气城市改变事件
     */
    @RxSubscribe(observeOnThread = EventThread.MAIN)
    private void handleWeatherCityChanged(WeatherCityEntity weatherCityEntity) {
        SPData spData = new SPData();
        // The entity must be saved before getWeather, because getWeather reads the city back from
        // SPData rather than taking this argument.
        String cityStr = new Gson().toJson(weatherCityEntity);
        spData.saveWetherCityInfo(cityStr);
        getWeather();
    }

    public void getWeather() {
        SPData spData = new SPData();
        WeatherCityEntity weatherCityEntity = spData.getWeatherCityInfo();
        // With no stored city, obHasCityInfo is cleared and no weather request is made.
        if (weatherCityEntity != null) {
            String city = weatherCityEntity.getCityName();
            viewModel.ofCity.set(city);
            viewModel.obHasCityInfo.set(true);
            viewModel.getWeather(weatherCityEntity.getProvinceName(), weatherCityEntity.getCityName());
        } else {
            viewModel.obHasCityInfo.set(false);
        }
    }

    /**
     * 返回用户是否有充电记录
     */
    public boolean hasChargingRecord() {
        // Null-safe: a null field, a null list or an empty list all count as no record.
        return (viewModel.ofChargingRecord != null &&
                viewModel.ofChargingRecord.get() != null &&
                viewModel.ofChargingRecord.get().size() > 0);
    }

    @Override
    protected boolean useDataBinding() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pile_fragment;
    }

    //切换菜单弹窗
    private PopupWindow popupWindow;

    @Override
    protected void initView(View rootView) {
        // If this instance is not a tab fragment, it removes itself and none of the setup below
        // runs, so the view model and listeners stay unset.
        if (isNotInMainTab()) {
            if (getActivity() != null && getActivity() instanceof MainTabActivity) {
                ((MainTabActivity) getActivity()).removeFragment(this);
            }
        } else {
            // The view model must exist before getWeather, requestLocation and the callbacks
            // below, since all of them read it.
            viewModel = new PileVm();
            binding.setViewModel(viewModel);
            setupSwitchPopWindow();

            // Shows the last stored city first; requestLocation may later replace it through the
            // RxBus round trip.
            getWeather();
            requestLocation();

            showEntranceFragment();

            //监听天气城市的修改事件
            if (!RxBus.getDefault().isRegistered(this)) {
                RxBus.getDefault().register(this);
            }

            //页面跳转
            viewModel.ofGotoActivity.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Setting the field back to null at the end fires this callback again; this
                    // guard makes that second call return.
                    if (viewModel.ofGotoActivity.get() == null) {
                        return;
                    }
                    Class cls = viewModel.ofGotoActivity.get();
                    getRootView().getContext().startActivity(new Intent(getRootView().getContext(), cls));
                    // ObservableField only notifies when the value changes, so resetting to null
                    // lets a later request for the same class trigger navigation again.
                    viewModel.ofGotoActivity.set(null);
                }
            });

            //充电列表
            viewModel.ofChargingRecord.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {

                    // A non-empty list shows the charging fragment, which receives the list before
                    // the replace is committed.
                    if (viewModel.ofChargingRecord.get() != null && viewModel.ofChargingRecord.get().size() > 0) {
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        if (chargingFragment == null) {
                            chargingFragment = new ChargingFragment();
                        }
                        chargingFragment.setChargingList(viewModel.ofChargingRecord.get());
                        transaction.replace(R.id.fl_frag_container, chargingFragment, null);
                        transaction.commit();
                        binding.rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    } else {
                        /*切换充电信息界面到首页*/
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        if (entranceFragment == null) {
                            entranceFragment = new PileEntranceFragment();
                        }
                        transaction.replace(R.id.fl_frag_container, entranceFragment, null);
                        transaction.commit();
                        binding.rootView.setBackgroundColor(Color.parseColor("#F9F9F9"));

                        // 首页显示广告
                        showAdDialog(AdUtils.AdEnum.INDEX_PAGE.eventName);
                    }
                }
            });

            //隐藏拦截button的Window
            binding.viewClosePopupWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The overlay is made visible whenever the popup is shown, so a tap outside it
                    // dismisses the popup.
                    setPopupWindowUnVisible();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 991 is handled. The tip is hidden whatever the result, and location is
        // retried only when the permission was granted.
        if (requestCode == 991) {

            viewModel.obLocationTipShow.set(false);

            if (PermissionManager.isPermissionGranted(grantResults) == true) {
                requestLocation();
            }
        }
    }

    @Override
    public void onVisible() {
        // When logged in, getChargingList's result arrives through the ofChargingRecord callback
        // set in initView, which does the fragment swap. Any exception thrown here is swallowed,
        // for example when initView skipped setup and viewModel is unset.
        super.onVisible();
        //fragment可见的时候加载数据
        try {
            //已登录
            if (UserMemoryCache.getInstance().isLogin()) {
                viewModel.getChargingList();

                /*车型弹框*/
                checkCarModelStatistic();
            } else {
                //切换显示未登录界面
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if (entranceFragment == null) {
                    entranceFragment = new PileEntranceFragment();
                }
                transaction.replace(R.id.fl_frag_container, entranceFragment, null);
                transaction.commit();
                binding.rootView.setBackgroundColor(Color.parseColor("#F9F9F9"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 隐藏弹窗
     */
    public void setPopupWindowUnVisible() {
        // Dismisses the popup and hides the overlay together, and does nothing if the popup is not
        // showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            binding.viewClosePopupWindow.setVisibility(View.GONE);
        }
    }

    private void setupSwitchPopWindow() {
        binding.ivSwitchPopWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offsets are converted from 10dp and 22dp to pixels for the current screen
                // density.
                int margintop = ScreenUtils.dip2px(getRootView().getContext(), 10);
                int marginright = ScreenUtils.dip2px(getRootView().getContext(), 22);
                // There are three states: showing, which is dismissed; never created, which is
                // built and shown; and created but hidden, which is shown again.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    binding.viewClosePopupWindow.setVisibility(View.GONE);
                } else if (popupWindow == null) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = inflater.inflate(R.layout.popup_layout, null);
                    ///绑定布局中的事件
                    popupView.findViewById(R.id.tv_scan).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserMemoryCache.getInstance().isLogin()) {
                                ScanActivity.openForCharge(view.getContext());
                            } else {
                                // When logged out, the scan and customer entries post
                                // OpenLoginAuthEvent instead of opening their screens.
                                RxBus.getDefault().post(new OpenLoginAuthEvent());
                            }
                        }
                    });
                    popupView.findViewById(R.id.tv_search_place).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PlaceSearchActivity.goToPlaceSearchActivity(getActivity(), -123456789L, true);
                        }
                    });
                    popupView.findViewById(R.id.tv_customer).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserMemoryCache.getInstance().isLogin()) {
                                QiyuManager.gotoCustomerCenter(view.getContext(), 1);
                            } else {
                                RxBus.getDefault().post(new OpenLoginAuthEvent());
                            }
                        }
                    });

                    popupWindow = new PopupWindow(popupView,
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // measure(0, 0) uses unspecified specs, so the content gets a measured width
                    // before it is displayed; that width is needed for the x offset.
                    popupWindow.getContentView().measure(0, 0);
                    // showAsDropDown places the popup's left edge at the anchor's left plus the x
                    // offset. Example: a 300px content width and a 66px margin (22dp at density 3)
                    // give an offset of -234. The popup's right edge then sits at anchor left +
                    // 66.
                    popupWindow.showAsDropDown(binding.ivSwitchPopWindow, -(popupWindow.getContentView().getMeasuredWidth() - marginright), margintop);
                    binding.viewClosePopupWindow.setVisibility(View.VISIBLE);
                } else {
                    // This branch reuses the width measured when the popup was first built.
                    popupWindow.showAsDropDown(binding.ivSwitchPopWindow, -(popupWindow.getContentView().getMeasuredWidth() - marginright), margintop);
                    binding.viewClosePopupWindow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 判断该fragment不在MainTabActivity 加入PageList
     */
    private boolean isNotInMainTab() {
        // Returns false only when this exact instance, compared by reference, is in the tab list;
        // any other activity, or a null list, gives true.
        if (getActivity() instanceof MainTabActivity) {
            List<?> fragmentList = ((MainTabActivity) getActivity()).getTabFragmentList();
            if (fragmentList != null) {
                for (int i = 0; i < fragmentList.size(); i++) {
                    if (this == fragmentList.get(i)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return true;
    }

    /**
     * 车型统计弹窗
     */
    private void checkCarModelStatistic() {
        // The observer removes itself from the tracked disposables in both onNext and onError; it
        // is added after subscribe below.
        final DisposableObserver<Boolean> isShowObserver = new DisposableObserver<Boolean>() {

            @Override
            public void onNext(Boolean isShow) {
                removeDisposable(this);

                // The dialog opens only for a non-null true; false and null are ignored.
                if (isShow != null && isShow == true) { //如果服务器返回true，显示车型统计弹窗
                    CommonDialog.showCarModelStatisticDialog(getActivity());
                }

            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {

            }
        };

        new CarModelStatisticRequest().getUserVehicleModelIsShow()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isShowObserver);
        addDisposable(isShowObserver);
    }

}
