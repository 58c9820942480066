package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.SyncUIInfoResponse;
import com.valsalin.hoocharge.entity.activity.NewYearRedPackageResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * SyncUIRequest
 */

public interface ISyncUIRequest {

    /**
     * 同步服务页面的ui数据
     * @return
     */
    @GET("ui/sync")
    Observable<SyncUIInfoResponse> getSyncUIInfo();

    /**
     * 活动 - 新年红包
     * @param userId
     * @return
     */
    @GET("activity/redEnvelope/status")
    Observable<NewYearRedPackageResponse> getNewYearInfo(@Query("uid") String userId);
}
