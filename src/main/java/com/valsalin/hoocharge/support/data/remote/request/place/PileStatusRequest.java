/*
 * Asks for the pile status of several charging places in one request by joining their ids into a
 * comma-separated string. It then emits the rows list from the response data.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.pilestats.PileStats;
import com.valsalin.hoocharge.entity.pilestats.PileStatsResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class PileStatusRequest extends BaseRequest2 {

    /**
     * 获取场站电桩状态信息
     */
    public Observable<List<PileStats>> getPileStatus(List<ChargingPlace> places) {
        Observable exception = judgeNetworkBeforRequest();
        if (exception != null) {
            return exception;
        }
        StringBuilder placeIds = new StringBuilder();
        int length = places.size();
        // The first id is written without a separator, and each later id gets a leading comma. For
        // example, ids 3, 8 and 12 become 3,8,12. An empty list skips both steps and sends an
        // empty string.
        if (length > 0) {
            placeIds.append(places.get(0).getPlaceId());
        }
        for (int i = 1; i < length; i++) {
            ChargingPlace place = places.get(i);
            placeIds.append(",");
            placeIds.append(place.getPlaceId());
        }

        return lift(getRequest(IPileStatusRequest.class).getPileStatus(placeIds.toString()))
                .map(new Function<PileStatsResponse, List<PileStats>>() {
                    @Override
                    public List<PileStats> apply(PileStatsResponse pileStatsResponse) throws Exception {
                        return pileStatsResponse.getData().getRows();
                    }
                })
                .onTerminateDetach();
    }
}
