package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.TradeRecordResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * TradeRecordRequest
 */

public interface ITradeRecordRequest {

    /**
     * 获取流水账单记录
     *
     * @param rid
     * @param direction 加载方向，true 向上加载更多，即加载时间较新的数据，false 向下加载更多，即加载更早的数据。
     * @param tradeType 行为类型 11-21；  加载规则: '11', '13'
     * @return
     */
    @GET("trade/page")
    Observable<TradeRecordResponse> getTradeRecord(@Query("rid") String rid,
                                                   @Query("direction") boolean direction,
                                                   @Query("tradeTypes") String tradeType);


}
