/*
 * Requests the activity tip from the IActivityTipRequest service, passes the call through lift and
 * unwraps the response to its ActivityTip payload.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.ActivityTip;
import com.valsalin.hoocharge.entity.ActivityTipResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.IActivityTipRequest;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ActivityTipRequest extends BaseRequest2 {

    public Observable<ActivityTip> getActivityTip() {
        // The network check runs when getActivityTip is called, not on subscription, and a
        // non-null result is returned in place of the request.
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        return lift(getRequest(IActivityTipRequest.class).getActivityTip())
                .map(new Function<ActivityTipResponse, ActivityTip>() {
                    @Override
                    public ActivityTip apply(@io.reactivex.annotations.NonNull ActivityTipResponse activityTipResponse) throws Exception {
                        // RxJava 2 map rejects a null result, so a response without data ends the
                        // stream in onError.
                        return activityTipResponse.getData();
                    }
                })
                .onTerminateDetach();
    }
}
