/*
 * Loads the move-car do-not-disturb setting from user/quiet/setting/get. When
 * judgeNetworkBeforRequest returns an observable, that observable is returned and no call is made.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.MoveCarNotDisturb;
import com.valsalin.hoocharge.entity.MoveCarNotDisturbResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class GetMoveCarNotDisturbRequest extends BaseRequest2 {
    public Observable<MoveCarNotDisturb> getMoveCarNotDisturb() {
        Observable<MoveCarNotDisturb> judgeNetwork = judgeNetworkBeforRequest();
        if (judgeNetwork != null) {
            return judgeNetwork;
        }

        IGetMoveCarNotDisturbRequest request = getRequest(IGetMoveCarNotDisturbRequest.class);
        // The response is unwrapped to its data object, so subscribers receive a
        // MoveCarNotDisturb. onTerminateDetach releases references held by the chain once it ends
        // or is disposed.
        return lift(request.getMoveCarNotDisturb()).map(new Function<MoveCarNotDisturbResponse, MoveCarNotDisturb>() {
            @Override
            public MoveCarNotDisturb apply(@NonNull MoveCarNotDisturbResponse loginResponse) throws Exception {
                return loginResponse.getData();
            }
        }).onTerminateDetach();
    }
}
