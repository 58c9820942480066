/*
 * Retrofit declaration of the move/car/sendSmsCode GET call for a move-car record, which is
 * identified by the moveCarRid query parameter.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ISendMoveCarSmsRequest {
    @GET("move/car/sendSmsCode")
    Observable<BaseResponse> sendSms(@Query("moveCarRid") long moveCarRid);
}
