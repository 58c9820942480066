package com.valsalin.hoocharge.support.data.remote.request.car;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 隐藏车系信息接口
 *
 */
public interface IHideCarModelRequest {

    /**
     * 隐藏车系信息
     *
     * @param hide 是否隐藏
     * @return BaseResponse
     */
    @GET("user/car/hideAutoModel")
    Observable<BaseResponse> hideCarModel(@Query("hide") int hide);
}
