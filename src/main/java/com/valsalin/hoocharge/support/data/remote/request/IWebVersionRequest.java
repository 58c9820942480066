/*
 * Retrofit GET endpoint that reads the server's static-resource version file.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.WebVersion;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * The path version.json is relative, so it resolves against the Retrofit instance's base URL.
 */
public interface IWebVersionRequest {

    /**
     * web端获取服务器静态资源版本号
     *
     * @return Observable
     */
    @GET("version.json")
    Observable<WebVersion> getWebVersion();

}
