/*
 * Retrofit service for ad data and for automatic coupon receipt; every argument is sent as a query
 * parameter.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.AdEntityResponse;
import com.valsalin.hoocharge.entity.ReceiverCouponResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IAdRequest {

    /**
     * 获取广告数据
     */

    @GET("ad")
    Observable<AdEntityResponse> getAdData(@Query("event") String event, @Query("type") String type, @Query("placeId") String placeId, @Query("pid") String pid);

    /**
     * The placeId and pid query parameters are sent under the same names used by getAdData.
     */
    @GET("bootstrap/coupon/autoReceive")
    Observable<ReceiverCouponResponse> getReceiverCoupon(@Query("placeId") String placeId, @Query("pid") String pid);

}
