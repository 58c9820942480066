/*
 * Declares a parameterless logout GET whose reply is only a BaseResponse.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ILogoutRequest {
    @GET("logout")
    Observable<BaseResponse> logout();
}
