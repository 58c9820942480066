/*
 * Supplies the home screen's data sources. It reads the current user's charge summary from the
 * local database on an IO thread, or fetches it from the server and writes each result back to the
 * database. It fetches weather from the server and saves it through SPData, which the
 * cached-weather read uses. Banners, the new-year red package, the server timestamp and the
 * monthly charge count each come from a fresh request object. One SPData instance, created in the
 * constructor, serves the weather and force-car-info-date calls.
 */
package com.valsalin.hoocharge.model;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.ChargeSummary;
import com.valsalin.hoocharge.entity.MonthCountEntity;
import com.valsalin.hoocharge.entity.activity.NewYearRedPackage;
import com.valsalin.hoocharge.entity.servicebanner.ServiceBanner;
import com.valsalin.hoocharge.entity.weather.Weather;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.SyncUIRequest;
import com.valsalin.hoocharge.support.data.remote.request.impl.ServiceBannerRequest;
import com.valsalin.hoocharge.support.data.remote.request.impl.WeatherRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.ChargeSummaryRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.UserInfoRequest;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class HomeModel {
    /**
     * Created once per model and shared by the local-storage reads and by the save inside the
     * weather stream.
     */
    private SPData spData;

    public HomeModel() {
        spData = new SPData();
    }

    /**
     * 从数据库获取充电统计信息
     */
    public Single<ChargeSummary> getChargeSummaryFromDB() {
        // The DAO is read lazily at subscribe time on an IO thread, so the uid is whatever
        // UserMemoryCache holds at that moment, not when this method is called.
        return Single.create(new SingleOnSubscribe<ChargeSummary>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<ChargeSummary> e) throws Exception {
                // RxJava 2 does not accept null values, so if no summary is stored for the uid,
                // the Single ends with a NullPointerException error instead of a success.
                e.onSuccess(DaoManager.getInstance().getChargeSummaryDao().findByUid(UserMemoryCache.getInstance().getUid()));
            }
        }).subscribeOn(Schedulers.io())
                .onTerminateDetach();
    }

    /**
     * 从服务器刷新充电统计信息
     */
    public Observable<ChargeSummary> getChargeSummaryFromServer() {
        // No subscribeOn is set here. Each summary is written to the database with insertOrReplace
        // before subscribers receive it, on whatever thread the request emits on, which keeps
        // getChargeSummaryFromDB up to date.
        return new ChargeSummaryRequest().getChargeSummary()
                .doOnNext(new Consumer<ChargeSummary>() {
                    @Override
                    public void accept(ChargeSummary chargeSummary) throws Exception {
                        DaoManager.getInstance().getChargeSummaryDao().insertOrReplace(chargeSummary);
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 获取新年充电红包信息.
     */
    public Observable<NewYearRedPackage> getNewYearRedPackageInfo(String userId) {
        return new SyncUIRequest().getNewYearInfo(userId);
    }

    /**
     * 获取服务器时间.
     */
    public Observable<Long> getServerTimestamp() {
        // The timestamp comes from WeatherRequest, not from a dedicated request class.
        return new WeatherRequest().getServerTimestamp();
    }

    /**
     * 从服务器获取服务方式
     */
    public Observable<ServiceBanner[]> getServiceBannerFromServer() {
        return new ServiceBannerRequest().getBanner();
    }

    /**
     * 获取距离上次弹窗提示的日期.
     */
    public Date getShowForceCarInfoDate(long uid) {
        return spData.getShowForceCarInfoDate(uid);
    }

    /**
     * 获取用户本月充电次数.
     */
    public Observable<MonthCountEntity> getUserMonthChargeCount() {
        return new UserInfoRequest().getUserMonthChargeCount();
    }

    /**
     * 从本地缓存获取天气信息
     */
    public String[] getWeatherFromSP() {
        return spData.getWeather();
    }

    /**
     * 从服务器获取天气信息
     */
    public Observable<Weather> getWeatherFromServer(final String cityName, final String province, String districtName, String cityCode) {
        // observeOn puts the doOnNext below on the main thread. districtName and cityCode only go
        // into the request, while province and cityName are also stamped onto the returned
        // Weather.
        return new WeatherRequest()
                .getWeather(cityName, province, districtName, cityCode)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Weather>() {
                    @Override
                    public void accept(Weather weather) throws Exception {
                        weather.setParamProvince(province);
                        weather.setParamCityName(cityName);
                        // Saved under cityName after the request parameters are stamped on, so the
                        // stored copy records which city and province it was asked for.
                        spData.saveWeather(cityName, weather);
                    }
                })
                .onTerminateDetach();
    }
}
