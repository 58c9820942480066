/*
 * Reports that the car for the given move-car record has been moved, through move/car/setCarMoved.
 * A non-null observable from judgeNetworkBeforRequest is returned in place of the call.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;

public class ConfirmMoveCarRequest extends BaseRequest2 {
    public Observable<BaseResponse> confirmMoveCar(long moveCarRid) {
        Observable<BaseResponse> judgeNetwork = judgeNetworkBeforRequest();
        if (judgeNetwork != null) {
            return judgeNetwork;
        }

        IConfirmMoveCarRequest request = getRequest(IConfirmMoveCarRequest.class);
        return lift(request.confirmMoveCar(moveCarRid));
    }
}
