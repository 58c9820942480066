/*
 * Sends a new nickname through IModifyNickNameRequest. A non-null Observable from
 * judgeNetworkBeforRequest is returned instead, and then no request is made.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;

public class ModifyNickNameRequest extends BaseRequest2 {
    public Observable<BaseResponse> modifyNickName(String nickName) {
        Observable<BaseResponse> judgeNetBefore = judgeNetworkBeforRequest();
        if (judgeNetBefore != null) return judgeNetBefore;
        return lift(getRequest(IModifyNickNameRequest.class).modifyNickName(nickName));
    }
}
