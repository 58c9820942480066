/*
 * Fetches the account balance and emits the AccountBalance held in the response envelope.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.AccountBalance;
import com.valsalin.hoocharge.entity.AccountBalanceResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class GetBalanceRequest extends BaseRequest2 {
    public Observable<AccountBalance> getBalance() {
        // If the inherited network check yields an Observable, that is returned and the server is
        // not contacted.
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            return observable;
        }
        return lift(getRequest(IGetBalanceRequest.class).getBalance())
                .map(new Function<AccountBalanceResponse, AccountBalance>() {
                    @Override
                    public AccountBalance apply(@NonNull AccountBalanceResponse response) throws Exception {
                        // A response with null data becomes an error, because RxJava 2 map refuses
                        // null results.
                        return response.getData();
                    }
                })
                .onTerminateDetach();
    }
}
