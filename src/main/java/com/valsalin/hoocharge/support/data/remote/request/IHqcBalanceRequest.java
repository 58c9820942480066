package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.BalanceMigrationResponse;
import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * IHqcBalanceRequest
 */

public interface IHqcBalanceRequest {

    /**
     * 获取海桥畅充存量余额
     * @param rid
     * @return
     */
    @GET("balanceMigrate/balance/get")
    Observable<BalanceMigrationResponse> getBalanceInfo(@Query("placeId") String rid);

    /**
     * 余额清零
     * @param rid
     * @return
     */
    @GET("balanceMigrate/balance/clean")
    Observable<BaseResponse> migration(@Query("placeId") String rid);
}
