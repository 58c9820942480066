/*
 * Asks the IMessageDeleteRequest service to delete the message with the given id and returns its
 * lifted BaseResponse, or the Observable from judgeNetworkBeforRequest when that is non-null.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.IMessageDeleteRequest;

import io.reactivex.Observable;

public class MessageDeleteRequest extends BaseRequest2 {
    public Observable<BaseResponse> deleteMessage(long id) {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        return lift(getRequest(IMessageDeleteRequest.class).deleteMessage(id));
    }
}
