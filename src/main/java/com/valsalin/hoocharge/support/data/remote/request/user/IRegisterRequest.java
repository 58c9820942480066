/*
 * Declares two registration GETs. Both fix registerChannel=1 in the path, send the mobile number
 * under the account name and return a bare BaseResponse.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IRegisterRequest {
    @GET("register?registerChannel=1")
    Observable<BaseResponse> register(@Query("account") String mobile, @Query("password") String pwd, @Query("smsCode") String verificationCode, @Query("nickName") String nickName);

    /**
     * Takes a tradeNo where register takes an SMS code. The account, password and nickName
     * parameters match register.
     */
    @GET("registerByFlashValidate?registerChannel=1")
    Observable<BaseResponse> registerByOneKeyLogin(@Query("account") String mobile, @Query("password") String pwd, @Query("tradeNo") String oneKeyTradeNo,
                                                   @Query("nickName") String nickName);
}
