/*
 * Fetches the movable list for the given placeIds string through IMoveCarPileRequest and emits
 * only its rows. A non-null observable from judgeNetworkBeforRequest is returned instead of making
 * the call.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.MoveCarPlace;
import com.valsalin.hoocharge.entity.MoveCarPlaceResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class MoveCarPileRequest extends BaseRequest2 {

    public Observable<List<MoveCarPlace>> getPileList(String placeIds) {
        Observable<List<MoveCarPlace>> judgeNetwork = judgeNetworkBeforRequest();
        if (judgeNetwork != null) {
            return judgeNetwork;
        }

        IMoveCarPileRequest request = getRequest(IMoveCarPileRequest.class);
        // The mapping reaches through getData() to getRows(), so subscribers get a plain
        // List<MoveCarPlace>. onTerminateDetach releases references held by the chain after it
        // terminates or is disposed.
        return lift(request.getPileList(placeIds)).map(new Function<MoveCarPlaceResponse, List<MoveCarPlace>>() {
            @Override
            public List<MoveCarPlace> apply(@NonNull MoveCarPlaceResponse loginResponse) throws Exception {
                return loginResponse.getData().getRows();
            }
        }).onTerminateDetach();
    }
}
