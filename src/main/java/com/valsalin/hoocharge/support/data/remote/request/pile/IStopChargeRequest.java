/*
 * Declares two Retrofit GET calls to the same charge/stop path that differ only in how the session
 * is identified: a string startChargeSeq or a numeric rid query parameter.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.entity.StartChargeResultResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IStopChargeRequest {

    /**
     * 结束充电(使用startChargeSeq)
     */
    @GET("charge/stop")
    Observable<StartChargeResultResponse> stopCharge(@Query("pid") String pid, @Query("startChargeSeq") String startChargeSeq);

    /**
     * 结束充电(使用rid)
     */
    @GET("charge/stop")
    Observable<StartChargeResultResponse> stopCharge(@Query("pid") String pid, @Query("rid") long rid);
}
