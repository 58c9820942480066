/*
 * Retrofit GET endpoint that fetches one page of the activity-center news list.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.ActivityCenterListResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * LatestActivityRequest
 */

public interface ILatestActivityRequest {
    /**
     * start and rows are sent verbatim as query strings.
     */
    @GET("news/activity/list")
    Observable<ActivityCenterListResponse> getLatestActivity(@Query("start") String start, @Query("rows") String rows);
}
