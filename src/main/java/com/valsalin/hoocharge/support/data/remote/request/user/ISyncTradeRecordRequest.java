/*
 * Declares the trade sync endpoint twice with the same timestamp query parameter, once as an
 * Observable and once as a Call.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.trade.TradeRespose;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ISyncTradeRecordRequest {
    @GET("trade/sync")
    Observable<TradeRespose> syncTradeRecord(@Query("timestamp") int timestamp);

    /**
     * A Retrofit Call can run synchronously through execute(), outside any Rx chain.
     */
    @GET("trade/sync")
    Call<TradeRespose> syncTradeRecordUseCall(@Query("timestamp") int timestamp);
}
