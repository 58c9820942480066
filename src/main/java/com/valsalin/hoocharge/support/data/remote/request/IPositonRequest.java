/*
 * Retrofit GET endpoint that resolves a coordinate pair to a city.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.PositionResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * PositonRequest
 */

public interface IPositonRequest {
    /**
     * Latitude and longitude are sent as the lat and lng double query values.
     */
    @GET("system/getCity")
    Observable<PositionResponse> getCity(@Query("lat") double lat, @Query("lng") double lng);
}
