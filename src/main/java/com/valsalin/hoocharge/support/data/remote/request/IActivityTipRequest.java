/*
 * Retrofit service with one GET that returns the activity tip response.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.ActivityTipResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * 活动提示文本
 */

public interface IActivityTipRequest {

    @GET("activity/article/getAppTips")
    Observable<ActivityTipResponse> getActivityTip();
}
