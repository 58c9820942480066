/*
 * Submits a registration with mobile, password, verification code, agency and SMS-declaration flag
 * as one remote request, with no local side effects.
 */
package com.valsalin.hoocharge.model.user;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.request.user.RegisterRequest;

import io.reactivex.Observable;

public class UserSubmitRegModel {

    public Observable<BaseResponse> register(String mobile, String pwd, String verifyCode, String agency, boolean smsDeclare) {
        return new RegisterRequest().register(mobile, pwd, verifyCode, agency, smsDeclare);
    }
}
