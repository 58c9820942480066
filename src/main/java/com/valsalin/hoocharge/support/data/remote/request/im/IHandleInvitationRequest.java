/*
 * Retrofit endpoint declaring a GET that answers an invitation; both rid and agree are primitives,
 * so both are always sent.
 */
package com.valsalin.hoocharge.support.data.remote.request.im;

import com.valsalin.hoocharge.entity.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IHandleInvitationRequest {
    /**
     * 处理邀请
     */
    @GET("invite/message/handle")
    Observable<BaseResponse> handleInvitation(@Query("rid") long rid, @Query("agree") int agree);
}
