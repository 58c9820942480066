/*
 * Declares one parameterless GET call on the charge-activity user path, returning an
 * IsVipUserResponse.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.IsVipUserResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IVipUserRequest {

    @GET("user/charge/activity/isChargeActivityUser")
    Observable<IsVipUserResponse> isVipUser();


}
