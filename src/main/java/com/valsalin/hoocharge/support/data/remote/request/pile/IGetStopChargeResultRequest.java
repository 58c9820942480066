/*
 * Retrofit declaration for the stop-charge result; it reuses the start-result response type, which
 * GetStopChargeResultRequest reads.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.entity.StartChargeResultResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IGetStopChargeResultRequest {
	@GET("charge/getStopResult")
	Observable<StartChargeResultResponse> getStopChargeResult(@Query("pid") String pid, @Query("rid") long rid);
}
