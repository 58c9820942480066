/*
 * Retrofit declaration of a GET for the city list that takes no parameters. SyncCityRequest
 * unwraps it to its rows.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.CityResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ISyncCityRequest {

    /**
     * 同步服务端保存的所有城市
     */
    @GET("place/listAddress")
    Observable<CityResponse> syncCity();
}
