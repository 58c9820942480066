/*
 * Retrofit declaration of the GET that lists a place's images. PlacePicRequest reduces the
 * response to its rows as a String array.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.PlacePicResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IPlacePicRequest {

    /**
     * 获取充电场站的图片集合
     *
     * @param placeId 场站ID
     */
    @GET("place/images")
    Observable<PlacePicResponse> getPlacePic(@Query("placeId") long placeId);
}
