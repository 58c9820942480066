/*
 * Retrofit declaration of the GET for one place's details, keyed by the placeId query parameter.
 * PlaceDetailRequest unwraps its data.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.PlaceDetailResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IPlaceDetailRequest {

    /**
     * 获取充电场站详情
     */
    @GET("place/detail")
    Observable<PlaceDetailResponse> getPlaceDetail(@Query("placeId") long placeId);
}
