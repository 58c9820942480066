/*
 * Ladder-task calls, all sent to one explicit base address: fetching task info, receiving a task,
 * reading its progress and closing it. Each method first lets judgeNetworkBeforRequest
 * short-circuit, then lifts the ITaskRequest call. The two calls that return data unwrap the
 * response with map and detach references when the stream ends.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.LadderTaskEntity;
import com.valsalin.hoocharge.entity.LadderTaskResponse;
import com.valsalin.hoocharge.entity.TaskProgressResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class TaskRequest extends BaseRequest2 {


    public Observable<LadderTaskEntity> getLadderTaskInfo() {
        Observable<LadderTaskEntity> judgeNetBefore = judgeNetworkBeforRequest();
        if (judgeNetBefore != null) return judgeNetBefore;

        // The two arguments are fixed to the strings homePage and app; no caller input reaches
        // them.
        return lift(getRequest(ITaskRequest.class, "https://biapi.charging.example/").getLadderTaskInfo("homePage", "app"))
                .map(new Function<LadderTaskResponse, LadderTaskEntity>() {
                    @Override
                    public LadderTaskEntity apply(LadderTaskResponse ladderTaskResponse) throws Exception {
                        LadderTaskEntity data = ladderTaskResponse.getData();
                        if (data != null) {
                            // The response-level timestamp is copied onto the entity, so callers
                            // that only see the entity still get it.
                            data.setTimestamp(ladderTaskResponse.getTimestamp());
                        }
                        // When getData() is null it is returned as is, and RxJava 2 map turns that
                        // null into an error for the subscriber.
                        return data;
                    }
                })
                .onTerminateDetach();
    }

    public Observable<BaseResponse> receiveTask(String params) {
        Observable<BaseResponse> judgeNetBefore = judgeNetworkBeforRequest();
        if (judgeNetBefore != null) return judgeNetBefore;

        // The BaseResponse passes through unmapped, and without onTerminateDetach, unlike the
        // calls that return data.
        return lift(getRequest(ITaskRequest.class, "https://biapi.charging.example/").receiveTask(params));
    }

    public Observable<Float> getTaskProgress(String params) {
        Observable<Float> judgeNetBefore = judgeNetworkBeforRequest();
        if (judgeNetBefore != null) return judgeNetBefore;

        return lift(getRequest(ITaskRequest.class, "https://biapi.charging.example/").getTaskProgress(params))
                .map(new Function<TaskProgressResponse, Float>() {
                    @Override
                    public Float apply(TaskProgressResponse taskProgressResponse) throws Exception {
                        // A null getData() would make map fail the stream, so a subscriber never
                        // receives a null Float.
                        return taskProgressResponse.getData();
                    }
                })
                .onTerminateDetach();
    }

    public Observable<BaseResponse> closeTask(String params, long timestamp) {
        Observable<BaseResponse> judgeNetBefore = judgeNetworkBeforRequest();
        if (judgeNetBefore != null) return judgeNetBefore;

        // The caller-supplied timestamp is sent together with params; this method does not check
        // it.
        return lift(getRequest(ITaskRequest.class, "https://biapi.charging.example/").closeTask(params, timestamp));
    }
}
