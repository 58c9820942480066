/*
 * Retrofit declaration of the user/quiet/setting/set GET call. opened is an int, and Retrofit
 * leaves out startTime or endTime when either is null.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ISetMoveCarNotDisturbRequest {
    @GET("user/quiet/setting/set")
    Observable<BaseResponse> setMoveCarNotDisturb(@Query("opened") int opened,@Query("startTime") Integer startTime,@Query("endTime") Integer endTime);
}
