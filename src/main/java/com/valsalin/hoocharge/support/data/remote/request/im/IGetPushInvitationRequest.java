/*
 * Retrofit endpoint declaring a GET for one invitation message; the primitive long rid is always
 * sent, never omitted as null.
 */
package com.valsalin.hoocharge.support.data.remote.request.im;

import com.valsalin.hoocharge.entity.im.ImPushInvitationGroupResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IGetPushInvitationRequest {
    /**
     * 获取邀请消息
     */
    @GET("invite/message/get")
    Observable<ImPushInvitationGroupResponse> getPushInvitation(@Query("rid") long rid);
}
