/*
 * Looks up activity information for one charging place by id through IActivityRequest and emits
 * only the response's data. When the base class's network check yields an Observable, that is
 * returned instead.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.ActivityInfoEntity;
import com.valsalin.hoocharge.entity.ActivityInfoResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ActivityRequest extends BaseRequest2 {

    public Observable<ActivityInfoEntity> getActivityInfo(long placeId) {
        Observable exception = judgeNetworkBeforRequest();
        if (exception != null) return exception;

        // This call passes its own server address string to getRequest, unlike the calls that use
        // the one-argument form.
        return lift(getRequest(IActivityRequest.class, "https://biapi.charge.example/").getActivityInfo(placeId))
                .map(new Function<ActivityInfoResponse, ActivityInfoEntity>() {
                    @Override
                    public ActivityInfoEntity apply(ActivityInfoResponse activityInfoResponse) throws Exception {
                        return activityInfoResponse.getData();
                    }
                })
                .onTerminateDetach();
    }
}
