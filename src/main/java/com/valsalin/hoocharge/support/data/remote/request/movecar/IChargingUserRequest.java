/*
 * Retrofit declaration of the move/car/userByPid GET call, which sends its string argument as the
 * pid query parameter.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.ChargingUserResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IChargingUserRequest {
    @GET("move/car/userByPid")
    Observable<ChargingUserResponse> getChargingUserInfo(@Query("pid") String pid);
}
