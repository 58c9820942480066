/*
 * Declares a GET login call whose path fixes loginWay=3; Retrofit adds the supplied value as the
 * code query parameter.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.UserResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 微信登录请求
 */
public interface IWXLoginRequest {

    @GET("loginByWeixinCode?loginWay=3")
    Observable<UserResponse> login(@Query("code") String code);
}
