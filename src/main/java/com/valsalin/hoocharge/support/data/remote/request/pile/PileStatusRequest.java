/*
 * Fetches one pile's current status after the usual network pre-check and lift, and emits the
 * payload stamped with the response envelope's timestamp.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.entity.ChargingPileCurrent;
import com.valsalin.hoocharge.entity.ChargingPileCurrentResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class PileStatusRequest extends BaseRequest2 {

    /**
     * 获取充电桩状态
     */
    public Observable<ChargingPileCurrent> getStatus(String pid) {
        Observable<ChargingPileCurrent> resultResponse = judgeNetworkBeforRequest();
        if (resultResponse != null) return resultResponse;
        // onTerminateDetach is applied both before and after map; the second call is the one on
        // the stream handed back to the caller.
        return lift(getRequest(IPileStatusRequest.class, "https://api3.charging.example/").getStatus(pid))
                .onTerminateDetach()
                .map(new Function<ChargingPileCurrentResponse, ChargingPileCurrent>() {
                    @Override
                    public ChargingPileCurrent apply(@NonNull ChargingPileCurrentResponse chargingPileCurrentResponse) throws Exception {
                        // The timestamp sits on the envelope, not on the data, so it is copied
                        // before the envelope is dropped. A null payload makes setTimeStamp throw,
                        // and the subscriber then receives onError.
                        ChargingPileCurrent chargingPileCurrent = chargingPileCurrentResponse.getData();
                        chargingPileCurrent.setTimeStamp(chargingPileCurrentResponse.getTimestamp());
                        return chargingPileCurrent;
                    }
                }).onTerminateDetach();
    }
}
