/*
 * Declares the GET that ChargingListRequest calls with its fixed URL string and then filters.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecordResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IChargingListRequest {
    @GET("charge/getChargingList")
    Observable<ChargingRecordResponse> getChargingList();
}
