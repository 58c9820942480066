/*
 * Retrofit declaration of the move/car/movableList GET call; placeIds is sent as one query string,
 * without splitting.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.MoveCarPlaceResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IMoveCarPileRequest {
    @GET("move/car/movableList")
    Observable<MoveCarPlaceResponse> getPileList(@Query("placeIds") String placeIds);
}
