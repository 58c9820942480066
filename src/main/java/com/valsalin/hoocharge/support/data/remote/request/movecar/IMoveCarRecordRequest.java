/*
 * Retrofit declaration of the move/car/record/sync GET call, which sends a long as the timestamp
 * query parameter.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.MoveCarRecordRowsResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IMoveCarRecordRequest {
    @GET("move/car/record/sync")
    Observable<MoveCarRecordRowsResponse> syncMoveCarRecord(@Query("timestamp") long timestamp);
}
