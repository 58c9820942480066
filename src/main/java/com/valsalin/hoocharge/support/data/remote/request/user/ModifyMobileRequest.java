/*
 * Sends a new mobile number and its SMS code through IModifyMobileRequest. If
 * judgeNetworkBeforRequest supplies an Observable first, that one is returned and nothing is sent.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;

public class ModifyMobileRequest extends BaseRequest2 {

    public Observable<BaseResponse> modifyMobile(String newMobile, String newSmsCode) {
        Observable<BaseResponse> judgeNetBefore = judgeNetworkBeforRequest();
        if (judgeNetBefore != null) return judgeNetBefore;
        return lift(getRequest(IModifyMobileRequest.class).modifyMobile(newMobile, newSmsCode));
    }
}
