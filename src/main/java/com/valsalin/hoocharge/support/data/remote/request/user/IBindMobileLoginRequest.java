/*
 * Declares the bindMobile GET returning a UserResponse. Arguments map by position to the annotated
 * names, so the caller's openId, accessToken and refreshToken travel as account, password and
 * refresh.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.UserResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IBindMobileLoginRequest {
    @GET("bindMobile")
    Observable<UserResponse> bindMobileLogin(@Query("mobile") String mobile, @Query("loginWay") int loginWay, @Query("smsCode") String smsCode, @Query("account") String account, @Query("password") String password, @Query("refresh") String refresh);
}
