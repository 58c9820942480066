/*
 * Declares one Retrofit GET call that sends a mobile number and a one-key login token as query
 * parameters and returns a VerifyResultResponse.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.VerifyResultResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IUserOneKeyLoginRequest {

    @GET("user/flashValidate")
    Observable<VerifyResultResponse> verify(@Query("mobile")String mobile,@Query("token") String token);
}
