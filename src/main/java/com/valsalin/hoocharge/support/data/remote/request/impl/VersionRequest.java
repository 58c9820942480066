/*
 * Offers two ways to fetch the latest app version: one by client type against the default service,
 * which returns the raw response, and a V2 call against an explicit base URL, which unwraps the
 * response to a VersionUpdateEntity.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.VersionUpdateEntity;
import com.valsalin.hoocharge.entity.VersionUpdateResponse;
import com.valsalin.hoocharge.entity.VersionUpgradeResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.IVersionRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class VersionRequest extends BaseRequest2 {

    public Observable<VersionUpgradeResponse> getLatestVersion(int clientType) {

        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        // No map is applied, so callers get the full VersionUpgradeResponse and must read its data
        // themselves.
        return lift(getRequest(IVersionRequest.class).getLatestVersion(clientType));
    }

    /**
     * V2版本的获取最新版本信息接口
     */
    public Observable<VersionUpdateEntity> getLatestVersionV2() {

        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        return lift(getRequest(IVersionRequest.class, "https://api.charging-service.example/").getLatestAppVersion())
                .map(new Function<VersionUpdateResponse, VersionUpdateEntity>() {

                    @Override
                    public VersionUpdateEntity apply(VersionUpdateResponse response) throws Exception {
                        // A null data field becomes onError under RxJava 2 map.
                        return response.getData();
                    }
                })
                .onTerminateDetach();
    }
}
