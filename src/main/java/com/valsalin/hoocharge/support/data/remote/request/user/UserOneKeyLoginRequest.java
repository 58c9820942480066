/*
 * Checks a mobile number against a one-key login token and emits the VerifyResult unwrapped from
 * the response. The network pre-check can stop the call first. Otherwise the call goes to an
 * explicit base address through IUserOneKeyLoginRequest, and the chain detaches its references
 * when it terminates.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.VerifyResult;
import com.valsalin.hoocharge.entity.VerifyResultResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class UserOneKeyLoginRequest extends BaseRequest2{
    public Observable<VerifyResult> verify(String mobile,String token) {
        Observable<VerifyResult> judgeNetBefore = judgeNetworkBeforRequest();
        if (judgeNetBefore != null) return judgeNetBefore;

        return lift(getRequest(IUserOneKeyLoginRequest.class, "https://api3.charging.example/").verify(mobile, token))
                .map(new Function<VerifyResultResponse, VerifyResult>() {
                    @Override
                    public VerifyResult apply(VerifyResultResponse verifyResultResponse) throws Exception {
                        // A null getData() makes RxJava 2 map fail the stream, so subscribers
                        // never see a null VerifyResult.
                        return verifyResultResponse.getData();
                    }
                })
                .onTerminateDetach();
    }
}
