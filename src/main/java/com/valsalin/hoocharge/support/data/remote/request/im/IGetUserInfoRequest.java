/*
 * Retrofit endpoint declaring a GET for IM user info with userId as query; a null id omits the
 * parameter.
 */
package com.valsalin.hoocharge.support.data.remote.request.im;

import com.valsalin.hoocharge.entity.im.ImUserInfoResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IGetUserInfoRequest {
    /**
     * 获取用户信息
     */
    @GET("im/user/getUserInfo")
    Observable<ImUserInfoResponse> getUserInfo(@Query("userId") String userId);
}
