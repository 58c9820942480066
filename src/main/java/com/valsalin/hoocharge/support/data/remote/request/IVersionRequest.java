package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.VersionUpdateResponse;
import com.valsalin.hoocharge.entity.VersionUpgradeResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * VersionRequest
 */

public interface IVersionRequest {

    /**
     * 获取服务器对应手机版本的最新版本信息
     * @return Observable
     */
    @GET("app/version")
    Observable<VersionUpgradeResponse> getLatestVersion(@Query("version") int versionCode);

    /**
     * 获取app最新的版本信息
     * @return
     */
    @GET("system/get-app-version")
    Observable<VersionUpdateResponse> getLatestAppVersion();


}
