/*
 * Declares a GET login call whose path fixes loginWay=0; Retrofit appends account and password to
 * it as further query parameters.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.UserResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IVerificationCodeLoginRequest {

    @GET("loginBySmsCode?loginWay=0")
    Observable<UserResponse> login(@Query("account") String phone, @Query("password") String pwd);
}
