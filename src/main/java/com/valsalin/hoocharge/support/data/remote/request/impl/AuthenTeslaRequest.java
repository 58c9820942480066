/*
 * Sends the given authCode to the IAuthenTeslaRequest service and returns the lifted raw
 * BaseResponse, unless judgeNetworkBeforRequest gives a non-null Observable, which is returned
 * instead.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.IAuthenTeslaRequest;

import io.reactivex.Observable;

public class AuthenTeslaRequest extends BaseRequest2 {
    public Observable<BaseResponse> authenTesla(String authCode) {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        return lift(getRequest(IAuthenTeslaRequest.class).authenTesla(authCode));
    }
}
