/*
 * Declares a parameterless GET for the latest trade record, returned as a
 * LastChargeRecordResponse.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.LastChargeRecordResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IChargeRecordRequest {
	@GET("trade/latestRecord")
	Observable<LastChargeRecordResponse> getLastChargeRecord();
}
