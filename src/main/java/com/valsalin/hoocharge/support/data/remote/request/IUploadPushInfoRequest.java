package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * UploadPushInfoRequest
 */

public interface IUploadPushInfoRequest {

    /**
     * 上报推送信息
     * @param pushId pushId
     * @param pushService pushService
     * @param deviceId deviceId
     * @param manufacturer manufacturer
     * @param model model
     * @return Observable
     */
    @GET("user/pushInfo")
    Observable<BaseResponse> uploadPushInfo(@Query("pushId") String pushId, @Query("pushService") String pushService, @Query("uuid") String deviceId, @Query("manufacturer") String manufacturer, @Query("model") String model);
}
