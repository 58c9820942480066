/*
 * Retrofit service for the user's package counts, with both paths relative to the base URL of the
 * Retrofit it is built on.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.CardCountResponse;
import com.valsalin.hoocharge.entity.ExpiringPackageCountResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ICardRequest {

    @GET("user/package/show")
    Observable<CardCountResponse> getCardCountTime();

    /**
     * 获取即将到期的套餐数量
     */
    @GET("user/package/expiring/soon")
    Observable<ExpiringPackageCountResponse> getExpiringPackageCount();
}
