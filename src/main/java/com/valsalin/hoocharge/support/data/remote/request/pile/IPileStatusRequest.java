/*
 * Retrofit declaration fetching a pile's current data by pid.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.entity.ChargingPileCurrentResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IPileStatusRequest {

    @GET("pile/currentData")
    Observable<ChargingPileCurrentResponse> getStatus(@Query("pid") String pid);
}
