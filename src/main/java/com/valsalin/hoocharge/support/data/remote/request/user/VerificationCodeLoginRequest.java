/*
 * Performs the code-based login as an Observable of User. An early Observable from
 * judgeNetworkBeforRequest short-circuits the request; otherwise the call goes through getRequest
 * with no explicit base URL, then lift.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class VerificationCodeLoginRequest extends BaseRequest2 {

    public Observable<User> login(String mobile, String code) {
        Observable networkErroObserval = judgeNetworkBeforRequest();
        if (networkErroObserval != null) {
            return networkErroObserval;
        }
        // The map unwraps UserResponse to its data, and onTerminateDetach releases references when
        // the stream ends. If getData returns null, the stream fails.
        return lift(getRequest(IVerificationCodeLoginRequest.class).login(mobile, code)).map(new Function<UserResponse, User>() {
            @Override
            public User apply(@NonNull UserResponse userResponse) throws Exception {
                return userResponse.getData();
            }
        }).onTerminateDetach();
    }
}
