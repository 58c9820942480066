/*
 * Retrofit declaration of the move/car/protocol/handle GET call, which sends the caller's int as
 * the agree query parameter.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IHandleMoveCarProtocalRequest {
    @GET("move/car/protocol/handle")
    Observable<BaseResponse> handleMoveCarProtocal(@Query("agree") int agree);
}
