/*
 * Reports a user event by sending its type and parameter string through IUserEventRequest and
 * emitting the raw BaseResponse.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.user.IUserEventRequest;

import io.reactivex.Observable;

public class UserEventRequest extends BaseRequest2 {

    public Observable<BaseResponse> reportUserEvent(String eventType, String eventParams) {

        // No offline check is made first, so every call goes to the remote interface.
        IUserEventRequest userEventRequest = this.getRequest(IUserEventRequest.class, "https://api.charge-service.example/");
        return lift(userEventRequest.reportUserEvent(eventType, eventParams)).onTerminateDetach();
    }
}
