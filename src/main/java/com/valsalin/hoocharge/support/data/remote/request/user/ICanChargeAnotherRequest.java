/*
 * Declares the GET whose CanChargeAgainResponse CanChargeAnotherRequest reduces to a Boolean.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.CanChargeAgainResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ICanChargeAnotherRequest {
    @GET("user/canChargeAgain")
    Observable<CanChargeAgainResponse> canChargeAnother();
}
