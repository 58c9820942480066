/*
 * Declares sendSmsCode under the user path rather than the register or login paths. The type
 * argument is sent as codeType and phone as mobile.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IGetModifyMobileVerificationCodeRequest {
    @GET("user/sendSmsCode")
        /*
         * 修改手机号码
         */
    Observable<BaseResponse> getVerificationCode(@Query("codeType") int type, @Query("mobile") String phone);
}
