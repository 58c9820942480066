/*
 * Retrofit declaration of the activity-details GET, which sends the place id as the placeId query
 * parameter. ActivityRequest calls it.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.ActivityInfoResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IActivityRequest {
    /**
     * 获取符合条件的活动
     */
    @GET("precise-coupon-sales/get-details")
    Observable<ActivityInfoResponse> getActivityInfo(@Query("placeId") long placeId);
}
