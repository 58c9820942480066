/*
 * Fetches app and system configuration through ISystemConfigRequest and emits each response's
 * payload. The two methods differ only in the endpoint and the response type they unwrap: offline
 * check first, then the interface built against the shared base URL, lift, a map to getData(), and
 * onTerminateDetach.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.AppConfigEntity;
import com.valsalin.hoocharge.entity.AppConfigResponse;
import com.valsalin.hoocharge.entity.SystemConfigEntity;
import com.valsalin.hoocharge.entity.SystemConfigResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class SystemConfigRequest extends BaseRequest2 {

    public Observable<AppConfigEntity> getAppConfig() {

        Observable<AppConfigEntity> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }

        ISystemConfigRequest systemConfigRequest = this.getRequest(ISystemConfigRequest.class, "https://api.charge-service.example/");
        return lift(systemConfigRequest.getAppConfig()).map(new Function<AppConfigResponse, AppConfigEntity>() {
            @Override
            public AppConfigEntity apply(@NonNull AppConfigResponse appConfigResponse) throws Exception {
                // A null AppConfigResponse payload makes map fail with NullPointerException rather
                // than emit, so subscribers must handle onError for a response without config.
                return appConfigResponse.getData();
            }
        }).onTerminateDetach();
    }

    public Observable<SystemConfigEntity> getSystemConfig() {

        Observable<SystemConfigEntity> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }

        ISystemConfigRequest systemConfigRequest = this.getRequest(ISystemConfigRequest.class, "https://api.charge-service.example/");
        return lift(systemConfigRequest.getSystemConfig()).map(new Function<SystemConfigResponse, SystemConfigEntity>() {
            @Override
            public SystemConfigEntity apply(@NonNull SystemConfigResponse systemConfigResponse) throws Exception {
                return systemConfigResponse.getData();
            }
        }).onTerminateDetach();
    }
}
