/*
 * Sends a mobile number and SMS code to the registration check endpoint and emits the raw
 * BaseResponse without unwrapping it.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;

public class CheckRegVerificationCodeRequest extends BaseRequest2 {
    public Observable<BaseResponse> check(String mobile, String smsCode) {
        // A non-null network check result is returned instead of the request.
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            return observable;
        }
        return lift(getRequest(ICheckRegVerificationCodeRequest.class).check(mobile, smsCode));
    }
}
