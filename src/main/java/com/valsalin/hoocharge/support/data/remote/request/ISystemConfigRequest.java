package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.AppConfigResponse;
import com.valsalin.hoocharge.entity.SystemConfigResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * SystemConfigRequest
 */

public interface ISystemConfigRequest {

    /**
     * 获取系统参数配置
     * @return Observable
     */
    @GET("/system/config")
    Observable<SystemConfigResponse> getSystemConfig();

    /**
     * 获取app简单配置信息
     *
     * @return AppConfigResponse
     */
    @GET("app/config")
    Observable<AppConfigResponse> getAppConfig();

}
