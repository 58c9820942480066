/*
 * Retrofit endpoint declaring a GET to the group lookup path with groupId as query; a null id
 * omits the parameter.
 */
package com.valsalin.hoocharge.support.data.remote.request.im;

import com.valsalin.hoocharge.entity.im.ImGroupResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IGetGroupInfoRequest {
    /**
     * 获取群信息
     */
    @GET("im/group/get")
    Observable<ImGroupResponse> getGroupInfo(@Query("groupId") String groupId);
}
