/*
 * Retrofit declaration of the move/car/request GET call; the lisencePlate argument is sent under
 * the query name plateNumber, alongside pid.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.MoveCarRecordResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IMoveCarRequest {
    @GET("move/car/request")
    Observable<MoveCarRecordResponse> applyMoveCar(@Query("pid") String pid, @Query("plateNumber") String lisencePlate);
}
