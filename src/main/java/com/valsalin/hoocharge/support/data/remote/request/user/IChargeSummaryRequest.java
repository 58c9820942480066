/*
 * Declares the parameterless GET whose response envelope ChargeSummaryRequest unwraps to a
 * ChargeSummary.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.ChargeSummaryResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IChargeSummaryRequest {
    @GET("user/charge/records/sumInfo")
    Observable<ChargeSummaryResponse> getChargeSummary();
}
