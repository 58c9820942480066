package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.message.MessageResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * SyncServiceMessageRequest
 */

public interface ISyncServiceMessageRequest {

    /**
     * 同步服务消息接口
     */
    @GET("msg/sync")
    Observable<MessageResponse> syncServiceMessage(@Query("timestamp") int timestamp);

}
