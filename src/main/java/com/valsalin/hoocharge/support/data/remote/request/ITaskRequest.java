package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.TaskCountResponse;
import com.valsalin.hoocharge.entity.TaskResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * TaskRequest
 */

public interface ITaskRequest {

    /**
     * 抢单任务 任务数量
     */
    @GET("polling/task/listAvailableTask?start=0&rows=1")
    Observable<TaskCountResponse> availableTaskCount();

    /**
     * 查询可用任务列表
     */
    @GET("polling/task/getChatTask")
    Observable<TaskResponse> availableTask(@Query("placeId")String placeId);
}
