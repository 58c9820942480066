/*
 * Retrofit declaration of the GET that adds a place to favourites, with the place id sent as a
 * query parameter.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ICollectPlaceRequest {
    /**
     * 收藏充电场站
     */
    @GET("place/favorite/add")
    Observable<BaseResponse> collectPlace(@Query("placeId") long placeId);
}
