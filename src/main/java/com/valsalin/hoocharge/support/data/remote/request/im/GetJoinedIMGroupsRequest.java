/*
 * Fetches the joined IM groups with no arguments, mapping the response to its data; a non-null
 * network-check Observable is returned in place of the request.
 */
package com.valsalin.hoocharge.support.data.remote.request.im;

import com.valsalin.hoocharge.entity.im.ImGroups;
import com.valsalin.hoocharge.entity.im.ImJoinedGroupResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 获取已加入的群
 *
 */
public class GetJoinedIMGroupsRequest extends BaseRequest2 {
    public Observable<ImGroups> getJoinedIMGroups() {
        Observable checkNetworkObservable = judgeNetworkBeforRequest();
        if (null != checkNetworkObservable) return checkNetworkObservable;
        return lift(getRequest(IGetJoinedIMGroupsRequest.class).getJoinedIMGroups())
                .map(new Function<ImJoinedGroupResponse, ImGroups>() {
                    @Override
                    public ImGroups apply(@NonNull ImJoinedGroupResponse response) throws Exception {
                        // If the envelope carries no data, RxJava 2 rejects the null result and
                        // the stream ends with an error instead of a value.
                        return response.getData();
                    }
                }).onTerminateDetach();
    }
}
