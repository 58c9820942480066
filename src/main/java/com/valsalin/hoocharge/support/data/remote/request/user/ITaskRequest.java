/*
 * Groups the task GETs. Each takes a task id except the ladder lookup, which takes position and
 * channel. Results arrive as LadderTaskResponse, TaskProgressResponse or a bare BaseResponse.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.LadderTaskResponse;
import com.valsalin.hoocharge.entity.TaskProgressResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ITaskRequest {
    @GET("task/charging-stairs-cd")
    Observable<LadderTaskResponse> getLadderTaskInfo(@Query("position") String position, @Query("channel") String channel); //获取阶梯任务

    @GET("task/charge-energy-progress")
    Observable<TaskProgressResponse> getTaskProgress(@Query("taskId") String taskId); // 获取每种任务进度

    @GET("task/receive")
    Observable<BaseResponse> receiveTask(@Query("taskId") String taskId); // 领取任务

    /**
     * The chargeOrderId argument is sent under the taskId name, and endTime as a long.
     */
    @GET("task/close")
    Observable<BaseResponse> closeTask(@Query("taskId") String chargeOrderId, @Query("endTime") long endTime); // 关闭任务
}
