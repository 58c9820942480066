/*
 * Declares a parameterless GET for the third-party ad configuration, returned as a
 * ThirdPartAdResponse.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.ThirdPartAdResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IThirdPartAdRequest {
    @GET("ad/config/thirdParty/getV2")
    Observable<ThirdPartAdResponse> getConfig();
}
