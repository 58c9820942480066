/*
 * Declares the GET that sends a bind-time verification code. The type argument goes out as
 * codeType, while mobile, loginWay, openId, accessToken and refreshToken are each sent as their
 * own query parameter.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IGetBindMobileVerificationCodeRequest {
    @GET("bind/sendSmsCode")
    Observable<BaseResponse> getVerificationCode(@Query("codeType") int type, @Query("mobile") String phone, @Query("loginWay") int loginWay,
                                                 @Query("openId") String openId, @Query("accessToken") String accessToken, @Query("refreshToken") String refreshToken);
}
