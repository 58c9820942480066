/*
 * Holds home-screen data for the view layer and wraps HomeModel calls in RxJava chains that update
 * its fields as results arrive. Weather and charge summary each keep a cached value plus a fetch
 * time in milliseconds, and the server methods skip the request while that cache is at most five
 * minutes old; a stored weather copy can be loaded through getWeatherFromSP. Login and service
 * banners subscribe here, register their observer with addDisposable and pass it to
 * removeDisposable when the stream ends. Methods that return streams leave subscription to the
 * caller and end with onTerminateDetach, so the chain drops its references to subscribers once it
 * ends or is disposed.
 */
package com.valsalin.hoocharge.viewmodel;

import com.google.gson.Gson;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.ChargeSummary;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.activity.NewYearRedPackage;
import com.valsalin.hoocharge.entity.servicebanner.ServiceBanner;
import com.valsalin.hoocharge.entity.weather.Weather;
import com.valsalin.hoocharge.model.HomeModel;
import com.valsalin.hoocharge.model.user.UserLoginModel;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.support.webview.WebHelper;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class HomeVm extends BaseVm {

    private HomeModel homeModel = new HomeModel();

    /**
     * Time in milliseconds of the last server weather result. It starts at 0, so the first
     * freshness check sees a huge interval and fetches.
     */
    private long weatherFetchTime;
    /**
     * Filled both by server results and by getWeatherFromSP; the freshness check compares its
     * param city name with the requested city.
     */
    public Weather mWeather;
    public Date mWeatherDate;

    public String[] oldChargeSummary;
    /**
     * Set to the request start time after a server result and reset to 0 after a database read,
     * which makes the next non-forced server call fetch again.
     */
    private long chargeSummaryFetchTime;
    public ChargeSummary mChargeSummary;

    //登录
    public void loginByMobile(String username, String password, int clientName){
        // The returned user is not used here; the observer exists so the request can be tracked by
        // addDisposable and untracked when it ends.
        DisposableObserver<User> disposableObserver = new DisposableObserver<User>() {
            @Override
            public void onNext(@NonNull User user) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }
        };

        new UserLoginModel().loginByMobile(username, password, clientName, true).subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }

    /**
     * 获取天气数据
     *
     * @param city     参数 ParamCity
     * @param district 参数 ParamDistrict
     */
    public Observable<Weather> getWeatherFromServer(String city, String district) {
        // Returns null instead of an Observable here and on a fresh cache, so callers must
        // null-check before subscribing.
        if (StringUtils.isBlank(city)) {
            return null;
        }

        long now = System.currentTimeMillis();
        long interval = now - weatherFetchTime;
        // Cache hit means the same city, fetched between 0 and 300000 ms ago. E.g. fetched at
        // 1000000 and called at 1120000 for the same city: interval 120000, so null. A negative
        // interval, from a clock moved back, forces a refetch.
        if (mWeather != null && city.equals(mWeather.getParamCityName()) && interval > 0 && interval < 300000L) {
            return null;
        }

        String userId;
        String token;
        String uidString = UserMemoryCache.getInstance().getUidString();
        String tokenString = UserMemoryCache.getInstance().getToken();
        // Uid and token are sent together: if either is blank, both go out as null.
        if (!StringUtils.isBlank(uidString) && !StringUtils.isBlank(tokenString)) {
            userId = uidString;
            token = tokenString;
        } else {
            userId = null;
            token = null;
        }

        // The cache is only written in doOnNext, so it changes only when the caller subscribes and
        // a value arrives; the date and the fetch time share one timestamp.
        return homeModel.getWeatherFromServer(city, district, userId, token)
                .doOnNext(new Consumer<Weather>() {
                    @Override
                    public void accept(Weather weather) throws Exception {
                        long updateTime = System.currentTimeMillis();
                        mWeather = weather;
                        mWeatherDate = new Date(updateTime);
                        weatherFetchTime = updateTime;
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 从SharePrefenrence获取天气数据
     */
    public Weather getWeatherFromSP() {
        Weather weather = null;
        Date date = null;
        String[] weatherArray = homeModel.getWeatherFromSP();
        // The stored array needs at least three entries, with slot 1 holding the date text and
        // slot 2 the Weather JSON; slot 0 must also be non-blank, though it is not read further
        // here.
        if (StringUtils.isBlank(weatherArray[0]) || StringUtils.isBlank(weatherArray[1]) || StringUtils.isBlank(weatherArray[2])) {
            return null;
        }
        try {
            // The date is parsed before the JSON, so an unparsable date leaves weather null and
            // the method returns null without touching the fields.
            date = new SimpleDateFormat("yyyy-MMd-dd").parse(weatherArray[1]);
            Gson gson = new Gson();
            weather = gson.fromJson(weatherArray[2], Weather.class);
            // The fields are replaced only when the JSON yields an object, so a failed read keeps
            // any earlier cached weather.
            if (weather != null) {
                mWeather = weather;
                mWeatherDate = date;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weather;
    }

    public void getServiceBannerFromServer(){
        DisposableObserver<ServiceBanner[]> disposableObserver = new DisposableObserver<ServiceBanner[]>() {
            @Override
            public void onNext(@NonNull ServiceBanner[] serviceBanners) {

            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }
        };

        homeModel.getServiceBannerFromServer().subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }

    //显示车险服务信息
    public Date getShowForceCarInfoDate(long fetchTime) {
        // Delegates fully to the model, passing fetchTime through unchanged.
        return homeModel.getShowForceCarInfoDate(fetchTime);
    }

    /**
     * Both outcomes reset the fetch time to 0, so a database copy never counts as fresh and the
     * next non-forced server call still goes out. An error also clears the cached summary.
     */
    public Single<ChargeSummary> getChargeSummaryFromDB() {
        return homeModel.getChargeSummaryFromDB()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<ChargeSummary>() {
                    @Override
                    public void accept(ChargeSummary chargeSummary) throws Exception {
                        mChargeSummary = chargeSummary;
                        chargeSummaryFetchTime = 0;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mChargeSummary = null;
                        chargeSummaryFetchTime = 0;
                    }
                })
                .onTerminateDetach();
    }

    public Observable<ChargeSummary> getChargeSummaryFromServer(boolean forceUpdate) {
        final long now = System.currentTimeMillis();
        boolean isLogin = false;
        // Logged in means a non-null uid and a non-blank token.
        if (UserMemoryCache.getInstance().getUid() != null &&
                !StringUtils.isBlank(UserMemoryCache.getInstance().getToken())) {
            isLogin = true;
        }
        boolean isShouldUpdate = true;
        if (!forceUpdate) {
            // The request is skipped only when the cached summary has a uid, was fetched at most
            // 300000 ms ago and not in the future, and belongs to the current uid or no uid is
            // set. E.g. fetched at 1000000: now 1250000 skips, now 1400000 fetches.
            if (mChargeSummary != null && mChargeSummary.getUid() != null &&
                    ((now - chargeSummaryFetchTime) <= 300000L && now >= chargeSummaryFetchTime) &&
                    (UserMemoryCache.getInstance().getUid() == null || (UserMemoryCache.getInstance().getUid().longValue() == mChargeSummary.getUid().longValue()))) {
                isShouldUpdate = false;
            }
        }
        if (!isLogin || !isShouldUpdate) {
            // When not logged in or the cache is fresh, the returned stream fails at once with a
            // bare Throwable, so an error here can also mean no request was made.
            return Observable.create(new ObservableOnSubscribe<ChargeSummary>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<ChargeSummary> e) throws Exception {
                    e.onError(new Throwable());
                }
            }).onTerminateDetach();
        }

        return homeModel.getChargeSummaryFromServer()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ChargeSummary>() {
                    @Override
                    public void accept(ChargeSummary chargeSummary) throws Exception {
                        mChargeSummary = chargeSummary;
                        // Stamped with the time captured before the request was sent, not with the
                        // arrival time of the reply.
                        chargeSummaryFetchTime = now;
                    }
                })
                .onTerminateDetach();
    }

    public Observable<NewYearRedPackage> getNewYearRedPackageInfo(String cityKey) {
        return homeModel.getNewYearRedPackageInfo(cityKey).onTerminateDetach();
    }

    public Observable<String> preloadWeb() {
        final String[] needCacheUrls = WebHelper.PRE_LOAD_URLS;
        final int length = needCacheUrls.length;
        // Emits length + 15 ticks, the first at once and then one every 2 seconds. With 3 URLs,
        // indices 0–2 map to URLs with common params added, indices 3–17 map to empty strings, and
        // the stream completes after 34 seconds.
        return Observable.intervalRange(0L, length + 15, 0, 2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(@NonNull Long aLong) throws Exception {
                        int index = aLong.intValue();
                        if (index < length) {
                            String url = needCacheUrls[index];
                            url = WebActHelper.addCommonParams(url);
                            return url;
                        }
                        // The trailing ticks still reach subscribers, as empty strings.
                        return "";
                    }
                })
                .onTerminateDetach();
    }
}
