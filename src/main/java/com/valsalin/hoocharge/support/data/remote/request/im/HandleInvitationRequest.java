/*
 * Answers the invitation given by rid, sending agree unchanged as an int; the envelope is emitted
 * unmapped, and a non-null network-check Observable replaces the request.
 */
package com.valsalin.hoocharge.support.data.remote.request.im;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;

/**
 * 处理邀请
 *
 */
public class HandleInvitationRequest extends BaseRequest2 {
    public Observable<BaseResponse> handleInvitation(long rid, int agree) {
        Observable checkNetworkObservable = judgeNetworkBeforRequest();
        if (null != checkNetworkObservable) return checkNetworkObservable;
        return lift(getRequest(IHandleInvitationRequest.class).handleInvitation(rid,agree)).onTerminateDetach();
    }
}
