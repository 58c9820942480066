/*
 * Retrofit GET endpoint for the launch-screen cover ad.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.CoverResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WelcomeADRequest
 * 开机广告页
 */

public interface IWelcomeADRequest {
    /**
     * Width and height are sent as integer query parameters with the app/cover request.
     */
    @GET("app/cover")
    Observable<CoverResponse> getWelcomeAD(@Query("width") int width, @Query("height") int height);
}
