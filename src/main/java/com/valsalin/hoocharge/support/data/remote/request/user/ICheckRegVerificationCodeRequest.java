/*
 * Declares the registration SMS-code check, sending mobile and smsCode as query parameters and
 * returning the bare BaseResponse.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ICheckRegVerificationCodeRequest {
    @GET("register/checkSmsCode")
    Observable<BaseResponse> check(@Query("mobile") String mobile, @Query("smsCode") String smsCode);
}
