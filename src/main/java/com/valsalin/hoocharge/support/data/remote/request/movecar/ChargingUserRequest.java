/*
 * Fetches the charging user for a pid through IChargingUserRequest. When judgeNetworkBeforRequest
 * returns a non-null observable, that observable is returned instead and no call is made.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.ChargingUser;
import com.valsalin.hoocharge.entity.ChargingUserResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ChargingUserRequest extends BaseRequest2 {
    public Observable<ChargingUser> getChargingUserInfo(String pid) {
        Observable<ChargingUser> judgeNetwork = judgeNetworkBeforRequest();
        if (judgeNetwork != null) {
            return judgeNetwork;
        }

        IChargingUserRequest request = getRequest(IChargingUserRequest.class);
        // The response envelope is reduced to its data payload. onTerminateDetach drops references
        // between the chain's stages once it terminates or is disposed.
        return lift(request.getChargingUserInfo(pid)).map(new Function<ChargingUserResponse, ChargingUser>() {
            @Override
            public ChargingUser apply(@NonNull ChargingUserResponse loginResponse) throws Exception {
                return loginResponse.getData();
            }
        }).onTerminateDetach();
    }
}
