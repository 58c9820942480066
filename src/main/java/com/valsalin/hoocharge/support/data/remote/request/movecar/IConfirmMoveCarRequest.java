/*
 * Retrofit declaration of the move/car/setCarMoved GET call, which passes the record id as the
 * moveCarRid query parameter.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IConfirmMoveCarRequest {
    @GET("move/car/setCarMoved")
    Observable<BaseResponse> confirmMoveCar(@Query("moveCarRid") long moveCarRid);
}
