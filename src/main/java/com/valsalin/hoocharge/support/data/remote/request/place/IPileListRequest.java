/*
 * Retrofit declarations for a place's pile list, paged by the start and rows query values, and for
 * the place's activity tags.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.chargingpile.PileListResponse;
import com.valsalin.hoocharge.entity.chargingplace.ActivityTagResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IPileListRequest {

    /**
     * 获取该充电场站支持的电桩集合
     */
    @GET("place/piles")
    Observable<PileListResponse> getPileList(@Query("placeId") long placeId, @Query("start") int start, @Query("rows") int rows);

    /**
     * Returns the tag list for one place. PileListRequest calls this one with its own server
     * address string.
     */
    @GET("activity/tag/list")
    Observable<ActivityTagResponse> getActivity(@Query("placeId") long placeId);
}
