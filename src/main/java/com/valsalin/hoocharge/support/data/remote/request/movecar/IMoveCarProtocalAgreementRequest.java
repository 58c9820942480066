/*
 * Retrofit declaration of the parameterless move/car/protocol/getProtocolResult GET call, which
 * returns the protocol agreement response envelope.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.MoveCarProtocalAgreementResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IMoveCarProtocalAgreementRequest {
    @GET("move/car/protocol/getProtocolResult")
    Observable<MoveCarProtocalAgreementResponse> getMoveCarProtocalAgreement();
}
