package com.valsalin.hoocharge.support.data.remote.request.car;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 是否隐藏完整车牌号码接口
 *
 */
public interface IHideCarPlateRequest {

    /**
     * 隐藏车牌
     *
     * @param hide 是否隐藏
     * @return BaseResponse
     */
    @GET("user/car/info/hide")
    Observable<BaseResponse> hidePlate(@Query("hide") int hide);
}
