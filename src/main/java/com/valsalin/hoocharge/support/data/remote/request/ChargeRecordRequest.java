/*
 * Fetches the last charge record from the api3 host after the no-network check, passes it through
 * lift, and unwraps the ChargingData from the response.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.ChargingData;
import com.valsalin.hoocharge.entity.LastChargeRecordResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.user.IChargeRecordRequest;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ChargeRecordRequest extends BaseRequest2 {
    public Observable<ChargingData> getLastChargeRecord() {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            return observable;
        }

        // IChargeRecordRequest comes from the user subpackage, unlike the other service interfaces
        // used here.
        return lift(getRequest(IChargeRecordRequest.class, "https://api3.appservice.example/").getLastChargeRecord())
                .map(new Function<LastChargeRecordResponse, ChargingData>() {
                    @Override
                    public ChargingData apply(@NonNull LastChargeRecordResponse response) throws Exception {
                        return response.getData();
                    }
                })
                .onTerminateDetach();
    }
}
