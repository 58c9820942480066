package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.weather.WeatherResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * This interface also holds the server timestamp check. getWeather sends its timestamp argument
 * under the token query key.
 */
public interface IWeatherRequest {

    /**
     * 检查本地即服务器时间的误差
     *
     * @return Observable
     */
    @GET("system/timestamp")
    Observable<BaseResponse> getTimestamp();

    /**
     * 获取天气预报信息
     *
     * @param cityName 城市名
     * @param province 省份名
     * @param userId 用户id
     * @param timestamp 时间戳
     * @return
     */
    @GET("system/weather")
    Observable<WeatherResponse> getWeather(@Query("cityName") String cityName, @Query("province") String province, @Query("uid") String userId, @Query("token") String timestamp);
}
