/*
 * Fetches one invitation message for the given rid, passed as the rid query value, and maps the
 * response to its data; a non-null network-check Observable replaces the request.
 */
package com.valsalin.hoocharge.support.data.remote.request.im;

import com.valsalin.hoocharge.entity.im.ImPushInvitationGroup;
import com.valsalin.hoocharge.entity.im.ImPushInvitationGroupResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 获取邀请消息
 *
 */
public class GetPushInvitationRequest extends BaseRequest2 {
    public Observable<ImPushInvitationGroup> getPushInvitation(long rid) {
        Observable checkNetworkObservable = judgeNetworkBeforRequest();
        if (null != checkNetworkObservable) return checkNetworkObservable;
        return lift(getRequest(IGetPushInvitationRequest.class).getPushInvitation(rid))
                .map(new Function<ImPushInvitationGroupResponse, ImPushInvitationGroup>() {
                    @Override
                    public ImPushInvitationGroup apply(@NonNull ImPushInvitationGroupResponse response) throws Exception {
                        // A null data field makes RxJava 2 map emit an error instead of a value,
                        // since null items are not allowed.
                        return response.getData();
                    }
                }).onTerminateDetach();
    }
}
