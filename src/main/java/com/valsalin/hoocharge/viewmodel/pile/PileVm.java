/*
 * Holds home-screen state for weather, the user's charging records and monthly totals, and handles
 * navigation to city selection and a statistics web page. Each loader builds a model and
 * subscribes an observer that writes into an observable field on the main thread. It then
 * registers the observer with the base class so it can be disposed along with the view model. The
 * loaders are independent of each other; weather is fetched with or without a login, while monthly
 * totals are fetched only for a logged-in user.
 */
package com.valsalin.hoocharge.viewmodel.pile;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.MonthCountEntity;
import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecord;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.entity.weather.Weather;
import com.valsalin.hoocharge.model.HomeModel;
import com.valsalin.hoocharge.model.pile.PileChargeModel;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.pile.SelectCityActivity;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

/**
 * 天气接口带用户信息
 */
public class PileVm extends BaseVm {

    public final ObservableBoolean obHasCityInfo = new ObservableBoolean();
    public final ObservableField<String> ofCity = new ObservableField<>();
    public final ObservableField<String> ofWeatherIconUrl = new ObservableField<>();
    public final ObservableField<String> ofWeatherDegrees = new ObservableField<>();

    /**
     * Holds the class of a screen to open; onClickSelectCity writes it, and whatever observes this
     * field acts on the change.
     */
    public final ObservableField<Class> ofGotoActivity = new ObservableField<>();

    public final ObservableField<ArrayList<ChargingRecord>> ofChargingRecord = new ObservableField<>();

    //每月电量 充电次数
    public final ObservableField<String> ofMonthEnergy = new ObservableField<>();

    public final ObservableField<String> ofMonthTimes = new ObservableField<>();

    // 定位提示
    public final ObservableBoolean obLocationTipShow = new ObservableBoolean(false);

    /**
     * An empty or null url hides the image entirely; otherwise the image is loaded through
     * ImageHelper and made visible.
     */
    public static void bindWeatherIcon(ImageView imageView, String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageHelper.displayImage(imageView, iconUrl);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces ofChargingRecord with the whole list on each emission; a failure leaves the
     * previous list in place.
     */
    public void getChargingList() {
        PileChargeModel pileChargeModel = new PileChargeModel();
        Observable<ArrayList<ChargingRecord>> single = pileChargeModel.getChargingList();

        DisposableObserver<ArrayList<ChargingRecord>> observer = new DisposableObserver<ArrayList<ChargingRecord>>() {
            @Override
            public void onNext(ArrayList<ChargingRecord> chargingRecords) {
                ofChargingRecord.set(chargingRecords);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        single.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Returns without any request when no user is logged in, so the month fields keep whatever
     * they held.
     */
    public void getMouthCount() {
        if (!UserMemoryCache.getInstance().isLogin()){
            return;
        }
        HomeModel homeModel =new HomeModel();
        Observable<MonthCountEntity> single =homeModel.getUserMonthChargeCount();
        DisposableObserver<MonthCountEntity> observer = new DisposableObserver<MonthCountEntity>() {
            @Override
            public void onNext(MonthCountEntity monthCountEntity) {
                // Energy and count are set as the strings the entity returns, with no formatting
                // here.
                ofMonthEnergy.set(monthCountEntity.getEnergy());
                ofMonthTimes.set(monthCountEntity.getCount());
            }
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        single.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    public void getWeather(String province, String city) {
        // 登录后带uid token获取天气
        String uid = UserMemoryCache.getInstance().getUidString();
        String token = UserMemoryCache.getInstance().getToken();
        // If either credential is blank, both are dropped. The request is therefore sent either
        // with both uid and token or with neither.
        if (StringUtils.isBlank(uid) || StringUtils.isBlank(token)) {
            uid = null;
            token = null;
        }

        HomeModel homeModel = new HomeModel();
        // City is passed before province, the reverse of this method's parameter order.
        Observable<Weather> weatherSingle = homeModel.getWeatherFromServer(city, province, uid, token);
        DisposableObserver<Weather> observer = new DisposableObserver<Weather>() {
            @Override
            public void onComplete() {
                // The observer removes itself from the disposables on its value and on every
                // terminal path, so repeated weather requests do not pile up entries.
                removeDisposable(this);
            }

            @Override
            public void onNext(@NonNull Weather weatherInfo) {
                removeDisposable(this);

                // 在这里的时候已经是主线程啦
                ofWeatherIconUrl.set(weatherInfo.getIcon());
                ofWeatherDegrees.set(weatherInfo.getTemp());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                // On failure both fields are cleared, so weather from an earlier request is not
                // left on display.
                ofWeatherIconUrl.set(null);
                ofWeatherDegrees.set(null);
            }
        };

        weatherSingle.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addDisposable(observer);
    }

    public void onClickSelectCity(View view) {
        ofGotoActivity.set(SelectCityActivity.class);
    }

    public void onClickChargeStatistic(View view) {
        // Before the web view opens the page, the url gets a statistics tag for the my-car page
        // and a flag that hides the page header.
        String ChargingStatisticsUrl = "https://web2.charging-app.example/views/webview/v2.1/myCar.html";
        ChargingStatisticsUrl = WebActHelper.addStatisticsUrl(ChargingStatisticsUrl, StatisticsPageEnum.MY_CAR__PAGE.name);
        ChargingStatisticsUrl = WebActHelper.setHeadHide(ChargingStatisticsUrl);
        WebActHelper.goToWebView(view.getContext(), ChargingStatisticsUrl);
    }
}
