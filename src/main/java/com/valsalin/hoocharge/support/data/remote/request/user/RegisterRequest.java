/*
 * Registers with phone number, code, password and channel, choosing between two IRegisterRequest
 * calls. The network pre-check runs first and can stop both.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;

public class RegisterRequest extends BaseRequest2 {

    public Observable<BaseResponse> register(String phoneNumber, String code, String pwd, String channel, boolean isRegisterByOneKey) {
        Observable<BaseResponse> judgeNetBefore = judgeNetworkBeforRequest();
        if (judgeNetBefore != null) return judgeNetBefore;
        // When true, registerByOneKeyLogin goes to an explicit base address; when false, register
        // uses getRequest's one-argument form with no address given.
        if (isRegisterByOneKey) {
            return lift(getRequest(IRegisterRequest.class, "https://api3.charging.example/").registerByOneKeyLogin(phoneNumber, code, pwd, channel));
        } else {
            return lift(getRequest(IRegisterRequest.class).register(phoneNumber, code, pwd, channel));
        }
    }
}
