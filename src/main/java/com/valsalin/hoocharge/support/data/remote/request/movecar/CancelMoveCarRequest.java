/*
 * Cancels the move-car record with the given id through the move/car/cancel call. If
 * judgeNetworkBeforRequest returns an observable, that one is handed back and no request is made.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;

public class CancelMoveCarRequest extends BaseRequest2 {
    public Observable<BaseResponse> cancelMoveCar(long moveCarRid) {
        Observable<BaseResponse> judgeNetwork = judgeNetworkBeforRequest();
        if (judgeNetwork != null) {
            return judgeNetwork;
        }

        ICancelMoveCarRequest request = getRequest(ICancelMoveCarRequest.class);
        return lift(request.cancelMoveCar(moveCarRid));
    }
}
