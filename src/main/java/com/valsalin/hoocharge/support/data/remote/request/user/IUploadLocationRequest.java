/*
 * Declares the location push GET, sending latitude, longitude and a coordinate type string as lat,
 * lng and coordType.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IUploadLocationRequest {
    @GET("system/locationPush")
    Observable<BaseResponse> uploadLocation(@Query("lat") double lat, @Query("lng") double lng, @Query("coordType") String coordType);
}
