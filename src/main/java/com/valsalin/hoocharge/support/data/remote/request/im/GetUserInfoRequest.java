/*
 * Fetches IM user info for a string user id and maps the response to its data; a non-null
 * network-check Observable is returned instead of the request.
 */
package com.valsalin.hoocharge.support.data.remote.request.im;

import com.valsalin.hoocharge.entity.im.ImUserInfo;
import com.valsalin.hoocharge.entity.im.ImUserInfoResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 获取用户信息
 *
 */
public class GetUserInfoRequest extends BaseRequest2 {
    public Observable<ImUserInfo> getUserInfo(String userId) {
        Observable checkNetworkObservable = judgeNetworkBeforRequest();
        if (null != checkNetworkObservable) return checkNetworkObservable;
        return lift(getRequest(IGetUserInfoRequest.class).getUserInfo(userId))
                .map(new Function<ImUserInfoResponse, ImUserInfo>() {
                    @Override
                    public ImUserInfo apply(@NonNull ImUserInfoResponse response) throws Exception {
                        // Unlike the token request, the result is returned without setting its uid
                        // from the cache.
                        return response.getData();
                    }
                }).onTerminateDetach();
    }
}
