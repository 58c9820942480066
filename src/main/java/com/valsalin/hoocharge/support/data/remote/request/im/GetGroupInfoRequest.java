/*
 * Fetches one IM group by its id and maps the response envelope to its data, so subscribers get
 * the group itself; a non-null network-check Observable is returned in place of the request.
 */
package com.valsalin.hoocharge.support.data.remote.request.im;

import com.valsalin.hoocharge.entity.im.ImGroup;
import com.valsalin.hoocharge.entity.im.ImGroupResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 获取群信息
 *
 */
public class GetGroupInfoRequest extends BaseRequest2 {
    public Observable<ImGroup> getGroupInfo(String groupId) {
        Observable checkNetworkObservable = judgeNetworkBeforRequest();
        if (null != checkNetworkObservable) return checkNetworkObservable;
        // onTerminateDetach drops references between upstream and subscriber once the stream ends
        // or is disposed.
        return lift(getRequest(IGetGroupInfoRequest.class).getGroupInfo(groupId))
                .map(new Function<ImGroupResponse, ImGroup>() {
                    @Override
                    public ImGroup apply(@NonNull ImGroupResponse response) throws Exception {
                        return response.getData();
                    }
                }).onTerminateDetach();
    }
}
