/*
 * Retrofit endpoint declaring a parameterless GET for the IM token, emitting the full response
 * envelope.
 */
package com.valsalin.hoocharge.support.data.remote.request.im;

import com.valsalin.hoocharge.entity.im.ImUserInfoResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IGetIMTokenRequest {
    /**
     * 获取IM Token
     */
    @GET("im/user/getToken")
    Observable<ImUserInfoResponse> getIMToken();
}
