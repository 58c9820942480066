/*
 * Declares one Retrofit GET call that reports a user event, sending type and eventSwitch as query
 * parameters and getting a BaseResponse back.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IUserEventRequest {

     @GET("userCommonEvent")
     Observable<BaseResponse> reportUserEvent(@Query("type")String type, @Query("eventSwitch")String eventSwitch);
}
