/*
 * Fetches the user's charge summary and emits the data object taken from the response envelope.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.ChargeSummary;
import com.valsalin.hoocharge.entity.ChargeSummaryResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ChargeSummaryRequest extends BaseRequest2 {
    public Observable<ChargeSummary> getChargeSummary() {
        // When the network check returns a non-null Observable, it goes back to the caller and no
        // request is sent.
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            return observable;
        }
        return lift(getRequest(IChargeSummaryRequest.class).getChargeSummary())
                .map(new Function<ChargeSummaryResponse, ChargeSummary>() {
                    @Override
                    public ChargeSummary apply(@NonNull ChargeSummaryResponse response) throws Exception {
                        // A null data value is not allowed through RxJava 2 map and surfaces as an
                        // error.
                        return response.getData();
                    }
                }).onTerminateDetach();
    }
}
