/*
 * Retrofit GET endpoints for the power-bean activity timing and the prize showcase data.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.ExhibitionResponse;
import com.valsalin.hoocharge.entity.PowerBeanTimeResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * Both calls take no parameters and neither uses the other's result, so they can be issued in any
 * order.
 */
public interface IPowerBeanRequest {

    /**
     * 获取最新电豆活动时间信息
     * @return Observable
     */
    @GET("power/bean/show")
    Observable<PowerBeanTimeResponse> getLatestPowerBeanTime();

    /**
     * 奖品展示
     * @return Observable
     */
    @GET("exhibition/show")
    Observable<ExhibitionResponse> exhibitionInfo();
}
