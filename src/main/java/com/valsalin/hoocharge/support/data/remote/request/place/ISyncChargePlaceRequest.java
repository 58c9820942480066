/*
 * Retrofit declaration of the place sync GET. It sends the client data version together with a
 * start offset and a row count for one page of results.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.chargingplace.ChargingPlaceResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ISyncChargePlaceRequest {
    /**
     * 同步服务端充电场站信息
     *
     * @param version 客户端数据版本号
     */
    @GET("place/sync")
    Observable<ChargingPlaceResponse> syncChargePlace(@Query("version") long version, @Query("start") long start, @Query("rows") int rows);
}
