package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * TradeDeleteRequest
 */

public interface ITradeDeleteRequest {

    /**
     * 删除流水账单记录
     *
     * @param type    字典：行为类型 11-21；
     * @param tradeId 交易编号
     * @return
     */
    @GET("trade/delete")
    Observable<BaseResponse> deleteTradeRecord(@Query("tradeType") int type,
                                               @Query("tradeId") long tradeId);
}
