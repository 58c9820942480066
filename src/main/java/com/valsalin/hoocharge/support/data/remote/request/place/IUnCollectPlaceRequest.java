/*
 * Retrofit declaration of the GET that removes a place from favourites. It has the same placeId
 * parameter as ICollectPlaceRequest.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IUnCollectPlaceRequest {
    /**
     * 取消收藏充电场站
     */
    @GET("place/favorite/delete")
    Observable<BaseResponse> uncollectPlace(@Query("placeId") long placeId);
}
