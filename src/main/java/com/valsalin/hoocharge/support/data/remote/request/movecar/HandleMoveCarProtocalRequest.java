/*
 * Sends the move-car protocol answer through IHandleMoveCarProtocalRequest, always with the query
 * value 1 for agree. A non-null observable from judgeNetworkBeforRequest replaces the call.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;

import retrofit2.http.GET;

public class HandleMoveCarProtocalRequest extends BaseRequest2 {
    @GET("move/car/protocol/handle")
    public Observable<BaseResponse> agreeMoveCarProtocal() {
        Observable<BaseResponse> judgeNetwork = judgeNetworkBeforRequest();
        if (judgeNetwork != null) {
            return judgeNetwork;
        }

        IHandleMoveCarProtocalRequest request = getRequest(IHandleMoveCarProtocalRequest.class);
        return lift(request.handleMoveCarProtocal(1));
    }
}
