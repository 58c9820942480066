/*
 * Requests a verification code for changing the user's mobile number and emits the raw
 * BaseResponse unchanged.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;

public class GetModifyMobileVerificationCodeRequest extends BaseRequest2 {
    /**
     * Values for type, forwarded as the codeType query parameter without validation.
     */
    public static final int GET_VERIFICATION_TYPE_SMS = 1;
    public static final int GET_VERIFICATION_TYPE_VOICE = 2;

    public Observable<BaseResponse> getVerificationCode(int type, String phone) {
        // If the network check returns an Observable, it replaces the request.
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            return observable;
        }
        return lift(getRequest(IGetModifyMobileVerificationCodeRequest.class).getVerificationCode(type, phone));
    }
}
