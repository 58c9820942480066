/*
 * Retrofit declaration of the pile status GET. Several place ids go in one placeIds value, which
 * PileStatusRequest joins with commas.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.pilestats.PileStatsResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IPileStatusRequest {

    /**
     * 获取场站电桩状态信息
     */
    @GET("place/stats")
    Observable<PileStatsResponse> getPileStatus(@Query("placeIds") String placeIds);
}
