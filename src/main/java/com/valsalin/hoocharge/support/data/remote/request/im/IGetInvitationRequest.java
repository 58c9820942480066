/*
 * Retrofit endpoint declaring a parameterless GET for the invitation message list, emitting the
 * full response envelope.
 */
package com.valsalin.hoocharge.support.data.remote.request.im;

import com.valsalin.hoocharge.entity.im.ImGroupInvitationResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IGetInvitationRequest {
    /**
     * 获取邀请消息列表
     */
    @GET("invite/message/list")
    Observable<ImGroupInvitationResponse> getInvitation();
}
