/*
 * Extends BaseResponse with a single data field that carries the service page banner rows.
 */
package com.valsalin.hoocharge.entity.servicebanner;

import com.valsalin.hoocharge.entity.BaseResponse;

/**
 * 服务页面Banner响应实体
 */
public class ServiceBannerResponse extends BaseResponse {
    private ServiceBannerRows data;

    public ServiceBannerRows getData() {
        return data;
    }

    public void setData(ServiceBannerRows data) {
        this.data = data;
    }
}
