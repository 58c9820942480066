package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 校验特斯拉账号
 */

public interface IAuthenTeslaRequest {
    /**
     * 校验特斯拉账号
     */
    @GET("user/bindTesla")
    Observable<BaseResponse> authenTesla(@Query("authorizeCode") String authorizeCode);
}
