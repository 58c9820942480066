/*
 * Retrofit declaration of the parameterless user/quiet/setting/get GET call, which returns the
 * do-not-disturb setting envelope.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.MoveCarNotDisturbResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IGetMoveCarNotDisturbRequest {
    @GET("user/quiet/setting/get")
    Observable<MoveCarNotDisturbResponse> getMoveCarNotDisturb();
}
