/*
 * Uploads a push channel and token together with the device UUID, manufacturer and model from
 * PhoneInfoUtils, after the usual network short-circuit.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.IUploadPushInfoRequest;
import com.valsalin.hoocharge.util.PhoneInfoUtils;

import io.reactivex.Observable;

public class UploadPushInfoRequest extends BaseRequest2 {

    public Observable<BaseResponse> uploadPushInfo(String channel, String token) {

        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;

        // The device values are read when uploadPushInfo is called, not when the Observable is
        // subscribed.
        return lift(getRequest(IUploadPushInfoRequest.class).uploadPushInfo(channel, token,
                PhoneInfoUtils.getUUID(), PhoneInfoUtils.getManufacturer(), PhoneInfoUtils.getModel()));
    }
}
