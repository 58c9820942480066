/*
 * Requests registration verification codes and checks a code the user entered, as direct remote
 * requests with no local storage.
 */
package com.valsalin.hoocharge.model.user;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.request.user.CheckRegVerificationCodeRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.GetRegVerificationCodeRequest;

import io.reactivex.Observable;

public class UserRegModel implements IRegForgetPwdModel {

    public Observable<BaseResponse> checkVerificationCode(final String mobile, String verificationCode) {
        return new CheckRegVerificationCodeRequest().check(mobile, verificationCode);
    }

    @Override
    public Observable<BaseResponse> getSmsVerification(String mobile) {
        // SMS and voice share one request and differ only in the type argument: 1 here and 2 for
        // voice.
        return new GetRegVerificationCodeRequest().getVerificationCode(1, mobile);
    }

    @Override
    public Observable<BaseResponse> getVoiceVerification(String mobile) {
        return new GetRegVerificationCodeRequest().getVerificationCode(2, mobile);
    }
}
