/*
 * Declares one parameterless Retrofit GET for unpaid-order info, delivered as an RxJava
 * observable.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.entity.UnpayOrderInfoResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IUnpayOrderRequest {

    @GET("user/unpay/order")
    Observable<UnpayOrderInfoResponse> getUnpayOrderInfo();
}
