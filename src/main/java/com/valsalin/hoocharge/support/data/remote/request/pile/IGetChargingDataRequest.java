/*
 * Retrofit declarations for the current charging data of a pile.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.entity.ChargingDataResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IGetChargingDataRequest {
	/**
	 * Both overloads hit the same path; the second sends startChargeSeq in place of a numeric rid,
	 * and the argument types decide which one is called.
	 */
	@GET("charge/getCurrentData")
	Observable<ChargingDataResponse> getChargingData(@Query("pid") String pid, @Query("rid") long rid);

	@GET("charge/getCurrentData")
	Observable<ChargingDataResponse> getChargingData(@Query("pid") String pid, @Query("startChargeSeq") String startChargeSeq);
}
