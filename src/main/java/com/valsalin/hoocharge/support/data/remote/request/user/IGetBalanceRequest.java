/*
 * Declares the parameterless GET whose AccountBalanceResponse GetBalanceRequest unwraps to its
 * data.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.AccountBalanceResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IGetBalanceRequest {
    @GET("finance/balance")
    Observable<AccountBalanceResponse> getBalance();
}
