/*
 * Fetches the IM token and user info for the cached user, stamping the cached uid onto the result.
 * Without a cached uid and a non-blank token it returns null rather than an Observable, so callers
 * must check before subscribing.
 */
package com.valsalin.hoocharge.support.data.remote.request.im;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.im.ImUserInfo;
import com.valsalin.hoocharge.entity.im.ImUserInfoResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 获取IM Token，未登录时返回null
 *
 */
public class GetIMTokenRequest extends BaseRequest2 {
    public Observable<ImUserInfo> getIMToken() {
        // The uid is read once, at call time, and captured for the mapping function, so a later
        // change in the cache does not affect this request.
        final Long uid = UserMemoryCache.getInstance().getUid();
        final String token = UserMemoryCache.getInstance().getToken();
        if (uid == null || StringUtils.isBlank(token)) return null;
        Observable checkNetworkObservable = judgeNetworkBeforRequest();
        if (null != checkNetworkObservable) return checkNetworkObservable;
        return lift(getRequest(IGetIMTokenRequest.class).getIMToken())
                .map(new Function<ImUserInfoResponse, ImUserInfo>() {
                    @Override
                    public ImUserInfo apply(@NonNull ImUserInfoResponse response) throws Exception {
                        ImUserInfo imUserInfo = response.getData();
                        imUserInfo.setUid(uid);
                        return imUserInfo;
                    }
                }).onTerminateDetach();
    }
}
