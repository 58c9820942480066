package com.valsalin.hoocharge.support.data.remote.request.car;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * IBindCarRequest
 *         绑定车辆
 *
 */

public interface IBindCarRequest {

    /**
     * 绑定车辆
     *
     * @param plate     车牌号码
     * @param carSeries 汽车系列id
     * @return BaseResponse
     */
    @GET("user/car/bind")
    Observable<BaseResponse>bindCar(
            @Query("plateNumber") String plate,
            @Query("autoModelId") Long carSeries);
}
