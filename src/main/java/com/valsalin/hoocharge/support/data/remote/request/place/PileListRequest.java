/*
 * Fetches, for one charging place, a page of its piles and its activity tags through the two
 * methods of IPileListRequest. Each method runs the base class's network check first and returns
 * that Observable instead of the request when it is non-null. Each then maps the response to its
 * data and ends with onTerminateDetach, so the chain drops its references once it ends or is
 * disposed.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.chargingpile.PileList;
import com.valsalin.hoocharge.entity.chargingpile.PileListResponse;
import com.valsalin.hoocharge.entity.chargingplace.ActivityTag;
import com.valsalin.hoocharge.entity.chargingplace.ActivityTagResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class PileListRequest extends BaseRequest2 {
    /**
     * 获取该充电场站支持的电桩集合
     */
    public Observable<PileList> getPileList(long placeId, int start, int rows) {
        Observable exception = judgeNetworkBeforRequest();
        if (exception != null) {
            return exception;
        }

        // start and rows go to the server unchanged. No bounds are checked here, so zero or
        // negative values reach the query as given.
        return lift(getRequest(IPileListRequest.class).getPileList(placeId, start, rows))
                .map(new Function<PileListResponse, PileList>() {
                    @Override
                    public PileList apply(@NonNull PileListResponse pileListResponse) throws Exception {
                        return pileListResponse.getData();
                    }
                })
                .onTerminateDetach();
    }

    public Observable<List<ActivityTag>> getActivitys(long placeId) {
        Observable exception = judgeNetworkBeforRequest();
        if (exception != null) {
            return exception;
        }

        // The tag call passes its own server address string to getRequest, unlike the pile list
        // call, which uses the one-argument form.
        return lift(getRequest(IPileListRequest.class, "https://api3.charge.example/").getActivity(placeId))
                .map(new Function<ActivityTagResponse, List<ActivityTag>>() {
                    @Override
                    public List<ActivityTag> apply(ActivityTagResponse activityTagResponse) throws Exception {
                        return activityTagResponse.getData();
                    }
                })
                .onTerminateDetach();
    }
}
