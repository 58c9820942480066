/*
 * Wraps ITaskRequest so callers get a task payload for a user and a count of available tasks.
 * Unlike the sibling classes, the interface is created once in the constructor and stored in
 * taskApi, which both methods reuse.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.Task;
import com.valsalin.hoocharge.entity.TaskCountResponse;
import com.valsalin.hoocharge.entity.TaskResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class TaskRequest extends BaseRequest2 {

    /**
     * Built with the single-argument getRequest, so it uses that overload's base URL for the
     * lifetime of this object.
     */
    private ITaskRequest taskApi;

    public TaskRequest() {
        taskApi = getRequest(ITaskRequest.class);
    }

    public Observable<Task> availableTask(String user_id) {

        Observable<Task> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }

        return lift(taskApi.availableTask(user_id))
                .map(new Function<TaskResponse, Task>() {
            @Override
            public Task apply(@NonNull TaskResponse exhibitionResponse) throws Exception {
                return exhibitionResponse.getData();
            }
        });
    }

    public Observable<Integer> availableTaskCount() {

        Observable<Integer> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }

        return lift(taskApi.availableTaskCount())
                .map(new Function<TaskCountResponse, Integer>() {
                    @Override
                    public Integer apply(@NonNull TaskCountResponse exhibitionResponse) throws Exception {
                        TaskCountResponse.TaskCount taskCount = exhibitionResponse.getData();
                        // Both null levels collapse to zero: no data gives 0, data with a null
                        // total gives 0, and a total of 5 gives 5, so map never returns null.
                        Integer count = taskCount == null ? null : taskCount.getTotal();
                        return count == null ? 0 : count;
                    }
                }).onTerminateDetach();
    }
}
