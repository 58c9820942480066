/*
 * Fetches the list of invitation messages, unwrapping the response to its rows object; a non-null
 * Observable from the base-class network check is returned instead of the request.
 */
package com.valsalin.hoocharge.support.data.remote.request.im;

import com.valsalin.hoocharge.entity.im.ImGroupInvitationResponse;
import com.valsalin.hoocharge.entity.im.ImGroupInvitationRows;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 获取邀请消息列表
 *
 */
public class GetInvitationRequest extends BaseRequest2 {
    public Observable<ImGroupInvitationRows> getInvitation() {
        Observable checkNetworkObservable = judgeNetworkBeforRequest();
        if (null != checkNetworkObservable) return checkNetworkObservable;
        // onTerminateDetach releases the links between source and subscriber once the stream
        // terminates or is disposed.
        return lift(getRequest(IGetInvitationRequest.class).getInvitation())
                .map(new Function<ImGroupInvitationResponse, ImGroupInvitationRows>() {
                    @Override
                    public ImGroupInvitationRows apply(@NonNull ImGroupInvitationResponse response) throws Exception {
                        // Only the data part reaches subscribers; the envelope is discarded here.
                        return response.getData();
                    }
                }).onTerminateDetach();
    }
}
