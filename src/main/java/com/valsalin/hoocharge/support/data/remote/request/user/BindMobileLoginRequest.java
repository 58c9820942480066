/*
 * Binds a mobile number to an account reached through another login way and emits the resulting
 * User. The call comes from the IBindMobileLoginRequest interface and passes through the inherited
 * lift. The response envelope is then unwrapped to its data.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class BindMobileLoginRequest extends BaseRequest2 {

    public Observable<User> bindMobileLogin(String mobile, int loginWay, String smsCode, String openId, String accessToken, String refreshToken) {
        // A non-null Observable from the inherited network check is returned in place of the
        // request, so no call is made.
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            return observable;
        }
        return lift(getRequest(IBindMobileLoginRequest.class).bindMobileLogin(mobile, loginWay, smsCode, openId, accessToken, refreshToken))
                .map(new Function<UserResponse, User>() {
                    @Override
                    public User apply(@NonNull UserResponse userResponse) throws Exception {
                        // Returns getData() as is. RxJava 2 map rejects a null result, so a
                        // response without data reaches the subscriber as an error.
                        return userResponse.getData();
                    }
                }).onTerminateDetach();
    }
}
