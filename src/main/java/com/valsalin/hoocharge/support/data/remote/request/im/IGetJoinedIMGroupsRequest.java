/*
 * Retrofit endpoint declaring a parameterless GET for joined groups, emitting the full envelope
 * for the caller to unwrap.
 */
package com.valsalin.hoocharge.support.data.remote.request.im;

import com.valsalin.hoocharge.entity.im.ImJoinedGroupResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface IGetJoinedIMGroupsRequest {
    /**
     * 获取已加入的群
     */
    @GET("im/group/userGroups")
    Observable<ImJoinedGroupResponse> getJoinedIMGroups();
}
