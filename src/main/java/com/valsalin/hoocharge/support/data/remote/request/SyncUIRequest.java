/*
 * Provides two Observables backed by ISyncUIRequest: one for NewYearRedPackage data keyed by
 * user_id and one for SyncUIInfoEntity. Both return judgeNetworkBeforRequest's observable when it
 * is non-null, and otherwise emit the unwrapped getData() payload after lift and before
 * onTerminateDetach.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.SyncUIInfoEntity;
import com.valsalin.hoocharge.entity.SyncUIInfoResponse;
import com.valsalin.hoocharge.entity.activity.NewYearRedPackage;
import com.valsalin.hoocharge.entity.activity.NewYearRedPackageResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class SyncUIRequest extends BaseRequest2 {

    public Observable<NewYearRedPackage> getNewYearInfo(String user_id) {

        Observable<NewYearRedPackage> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }

        // This method passes an explicit base URL, while getSyncUIInfo uses the single-argument
        // getRequest, so the two calls can resolve to different hosts.
        ISyncUIRequest syncUIRequest = this.getRequest(ISyncUIRequest.class, "https://api.charge-service.example/");
        return lift(syncUIRequest.getNewYearInfo(user_id)).map(new Function<NewYearRedPackageResponse, NewYearRedPackage>() {
            @Override
            public NewYearRedPackage apply(@NonNull NewYearRedPackageResponse newYearRedPackageResponse) throws Exception {
                return newYearRedPackageResponse.getData();
            }
        }).onTerminateDetach();
    }

    public Observable<SyncUIInfoEntity> getSyncUIInfo() {
        Observable<SyncUIInfoEntity> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }

        ISyncUIRequest syncUIRequest = this.getRequest(ISyncUIRequest.class);
        return lift(syncUIRequest.getSyncUIInfo()).map(new Function<SyncUIInfoResponse, SyncUIInfoEntity>() {
            @Override
            public SyncUIInfoEntity apply(@NonNull SyncUIInfoResponse syncUIInfoResponse) throws Exception {
                // A null payload here makes map signal an error instead of emitting.
                return syncUIInfoResponse.getData();
            }
        }).onTerminateDetach();
    }
}
