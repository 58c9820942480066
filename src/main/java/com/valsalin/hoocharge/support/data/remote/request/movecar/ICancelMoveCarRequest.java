/*
 * Retrofit declaration of the move/car/cancel GET call, which sends the record id as the
 * moveCarRid query parameter.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ICancelMoveCarRequest {
    @GET("move/car/cancel")
    Observable<BaseResponse> cancelMoveCar(@Query("moveCarRid") long moveCarRid);
}
