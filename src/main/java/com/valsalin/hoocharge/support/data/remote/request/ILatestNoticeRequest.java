/*
 * Retrofit GET endpoint for the latest notice.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.NoticeResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * LatestNoticeRequest
 */

public interface ILatestNoticeRequest {
    /**
     * Takes no parameters and parses the reply into NoticeResponse.
     */
    @GET("notice/get")
    Observable<NoticeResponse> getLatestNotice();
}
