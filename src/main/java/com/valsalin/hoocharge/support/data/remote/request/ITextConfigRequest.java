/*
 * Retrofit GET declarations for the two configuration calls. One path starts with a slash and one
 * does not, which Retrofit resolves differently when a base URL has a path.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.AppConfigResponse;
import com.valsalin.hoocharge.entity.TextConfigResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ITextConfigRequest {

    // 获取系统文字配置
    @GET("/system/config")
    Observable<TextConfigResponse> getTextConfig();

    // 获取app配置
    @GET("app/config")
    Observable<AppConfigResponse> getAppConfig();

}
