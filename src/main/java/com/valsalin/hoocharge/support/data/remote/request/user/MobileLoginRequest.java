/*
 * Logs in with a phone number and a code, then unwraps the UserResponse into its User. A non-null
 * result from judgeNetworkBeforRequest is returned in place of the call.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class MobileLoginRequest extends BaseRequest2 {
    public Observable<User> login(String phoneNumber, String code) {
        Observable<User> judgeNetBefore = judgeNetworkBeforRequest();
        if (judgeNetBefore != null) return judgeNetBefore;

        // onTerminateDetach drops the chain's upstream and downstream references once it
        // completes, fails or is disposed.
        return lift(getRequest(IMobileLoginRequest.class).login(phoneNumber, code))
                .map(new Function<UserResponse, User>() {
                    @Override
                    public User apply(UserResponse userResponse) throws Exception {
                        // If getData() is null, RxJava 2 map rejects the null and the subscriber
                        // gets an error instead of a User.
                        return userResponse.getData();
                    }
                })
                .onTerminateDetach();
    }
}
