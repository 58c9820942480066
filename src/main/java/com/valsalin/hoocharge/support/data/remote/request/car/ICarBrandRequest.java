package com.valsalin.hoocharge.support.data.remote.request.car;

import com.valsalin.hoocharge.entity.car.CarBrandResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * 获取车辆品牌列表
 *
 */

public interface ICarBrandRequest {

    /**
     * 获取车辆品牌列表
     *
     * @return CarBrandResponse
     */
    @GET("brand/list")
    Observable<CarBrandResponse> getCarBrand();
}
