package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.ChargeAssistantTemplateDownLoadResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * IGetMessageTemplateUrlRequest
 */

public interface IGetMessageTemplateUrlRequest {

    /**
     * 获取充电助手模版地址
     * @return Observable
     */
    @GET("msg/templates")
    Observable<ChargeAssistantTemplateDownLoadResponse> getTemplateUrl(@Query("version") String version);
}
