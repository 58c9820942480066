/*
 * Loads the navel orange activity data from INavelOrangeRequest and maps the response to its
 * NavelOrangeActivity, after the judgeNetworkBeforRequest short-circuit.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.NavelOrangeActivity;
import com.valsalin.hoocharge.entity.NavelOrangeActivityResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.INavelOrangeRequest;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class NavelOrangeRequest extends BaseRequest2 {

    public Observable<NavelOrangeActivity> getNavelOrangeAD() {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        // Unlike the other requests here, lift is given a second argument of true; the map that
        // follows still needs a non-null data field, since RxJava 2 turns a null into onError.
        return lift(getRequest(INavelOrangeRequest.class).getNavelOrangeAD(), true)
                .map(new Function<NavelOrangeActivityResponse, NavelOrangeActivity>() {
                    @Override
                    public NavelOrangeActivity apply(@io.reactivex.annotations.NonNull NavelOrangeActivityResponse navelOrangeActivityResponse) throws Exception {
                        return navelOrangeActivityResponse.getData();
                    }
                })
                .onTerminateDetach();
    }
}
