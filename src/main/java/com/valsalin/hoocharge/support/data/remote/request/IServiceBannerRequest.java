package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.servicebanner.ServiceBannerResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * ServiceBannerRequest
 */

public interface IServiceBannerRequest {

    /**
     * 获取服务页面的banner数据信息
     * @return
     */
    @GET("banner/list")
    Observable<ServiceBannerResponse> getBanner();
}
