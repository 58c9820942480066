package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.LotteryInfoResponse;
import com.valsalin.hoocharge.entity.SaveMoneyInfoResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * SaveMoneyRequest
 */

public interface ISaveMoneyRequest {

    /**
     * 获取用户充电金额数据
     * <pre>
     *   获取 "充电省钱秀 页面的数据信息
     * </pre>
     * @return
     */
    @GET("user/save-money")
    Observable<SaveMoneyInfoResponse> getSaveMoneyInfo();

    /**
     * 获取用户抽奖页面数据
     * @return
     */
    @GET("user/lottery-info")
    Observable<LotteryInfoResponse> getLotteryInfo();

}
