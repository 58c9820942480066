/*
 * Exposes two IPowerBeanRequest calls as Observables, each guarded by judgeNetworkBeforRequest and
 * unwrapped from its response envelope. The interface comes from the single-argument getRequest,
 * so, unlike most request classes here, no base URL is passed.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.Exhibition;
import com.valsalin.hoocharge.entity.ExhibitionResponse;
import com.valsalin.hoocharge.entity.PowerBeanTimeResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class PowerBeanRequest extends BaseRequest2 {

    public Observable<Exhibition> exhibitionInfo() {

        Observable<Exhibition> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IPowerBeanRequest powerBeanRequest = this.getRequest(IPowerBeanRequest.class);
        return lift(powerBeanRequest.exhibitionInfo()).map(new Function<ExhibitionResponse, Exhibition>() {
            @Override
            public Exhibition apply(@NonNull ExhibitionResponse exhibitionResponse) throws Exception {
                return exhibitionResponse.getData();
            }
        }).onTerminateDetach();
    }


    public Observable<Long> getLatestPowerBeanTime() {

        Observable<Long> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IPowerBeanRequest powerBeanRequest = this.getRequest(IPowerBeanRequest.class);
        return lift(powerBeanRequest.getLatestPowerBeanTime()).map(new Function<PowerBeanTimeResponse, Long>() {
            @Override
            public Long apply(@NonNull PowerBeanTimeResponse powerBeanTimeResponse) throws Exception {
                // getData() is dereferenced directly, so a response without data throws
                // NullPointerException inside apply and reaches the subscriber as an error.
                // Otherwise the timestamp is emitted boxed as a Long.
                return powerBeanTimeResponse.getData().getTimestamp();
            }
        }).onTerminateDetach();
    }
}
