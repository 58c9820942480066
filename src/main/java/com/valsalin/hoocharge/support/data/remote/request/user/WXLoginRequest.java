/*
 * Sends a single code to IWXLoginRequest.login and emits the UserResponse envelope unmapped, after
 * the same early network short-circuit.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.UserResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;

public class WXLoginRequest extends BaseRequest2 {

    public Observable<UserResponse> login(String code) {
        Observable networkErroObserval = judgeNetworkBeforRequest();
        if (networkErroObserval != null) {
            return networkErroObserval;
        }
        // Unlike the other request classes here, this chain has no onTerminateDetach.
        return lift(getRequest(IWXLoginRequest.class).login(code));
    }

}
