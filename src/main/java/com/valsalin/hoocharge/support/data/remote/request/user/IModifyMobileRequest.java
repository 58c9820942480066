/*
 * Declares the GET that updates the user's mobile number, sending mobile and smsCode as query
 * parameters and returning a BaseResponse.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IModifyMobileRequest {
    @GET("user/updateMobile")
    Observable<BaseResponse> modifyMobile(@Query("mobile") String mobile, @Query("smsCode") String smsCode);
}
