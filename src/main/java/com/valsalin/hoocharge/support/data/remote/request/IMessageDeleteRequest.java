package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * IMessageDeleteRequest
 */

public interface IMessageDeleteRequest {

    /**
     * 删除消息
     * @return Observable
     */
    @GET("msg/delete")
    Observable<BaseResponse> deleteMessage(@Query("msgId") long msgId);
}
