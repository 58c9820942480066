/*
 * Retrofit declarations for polling the result of a start-charge command.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.entity.StartChargeResultEntityResponse;
import com.valsalin.hoocharge.entity.StartChargeResultResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IGetStartChargeResultRequest {
	@GET("charge/getStartResult")
	Observable<StartChargeResultResponse> getStartChargeResult(@Query("pid") String pid, @Query("rid") long rid);

	/**
	 * Uses the same path as the rid form but is keyed by startChargeSeq and parsed into a
	 * different type, StartChargeResultEntityResponse.
	 */
	@GET("charge/getStartResult")
	Observable<StartChargeResultEntityResponse> getStartChargeResult(@Query("pid") String pid, @Query("startChargeSeq") String startChargeSeq);
}
