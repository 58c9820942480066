/*
 * Declares a parameterless GET on user/extend/detail whose reply is an OwnerCertificationResponse.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.OwnerCertificationResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IOwnerCertificationRequest {
    @GET("user/extend/detail")
    Observable<OwnerCertificationResponse> getOwnerCertification();
}
