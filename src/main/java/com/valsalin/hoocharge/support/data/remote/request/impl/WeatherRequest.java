/*
 * Reads the server timestamp and the weather for an address, each through IWeatherRequest with an
 * explicit base URL; both check judgeNetworkBeforRequest first and then map the response to a
 * single value.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.weather.Weather;
import com.valsalin.hoocharge.entity.weather.WeatherResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.IWeatherRequest;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class WeatherRequest extends BaseRequest2 {
    public Observable<Long> getServerTimestamp() {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        return lift(getRequest(IWeatherRequest.class, "https://api.charging-service.example/").getTimestamp())
                .map(new Function<BaseResponse, Long>() {
                    @Override
                    public Long apply(@NonNull BaseResponse baseResponse) throws Exception {
                        // The timestamp is taken from the BaseResponse itself, not from a data
                        // payload; if getTimestamp yields null, the stream ends in onError because
                        // map cannot return null.
                        return baseResponse.getTimestamp();
                    }
                })
                .onTerminateDetach();
    }

    public Observable<Weather> getWeather(String province, String city, String region, String street) {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        // The four address parts go to the service in province, city, region, street order.
        return lift(getRequest(IWeatherRequest.class, "https://api.charging-service.example/").getWeather(province, city, region, street))
                .map(new Function<WeatherResponse, Weather>() {
                    @Override
                    public Weather apply(@NonNull WeatherResponse weatherResponse) throws Exception {
                        // A null data field likewise ends the stream in onError.
                        return weatherResponse.getData();
                    }
                })
                .onTerminateDetach();
    }
}
