/*
 * Retrofit service for the two tracking endpoints; every argument is sent as a query parameter.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IEventTrackRequest {

    @GET("data/track/event")
    Observable<BaseResponse> eventTrack (@Query("page") String page,@Query("el") String el,@Query("event") String event,@Query("value") String value);

    /**
     * Retrofit leaves out query parameters whose value is null, so null arguments are simply not
     * sent.
     */
    @GET("common/data-collection")
    Observable<BaseResponse> eventTrackBi (@Query("page") String page,@Query("category") String category,@Query("activityId") String activityId,
                                                @Query("taskId") String taskId,@Query("type") String type);
}
