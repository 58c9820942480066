/*
 * Submits a move-car application for a parking point id and plate number, and emits the
 * MoveCarRecord the server returns in its data field. The base-class pre-check can short-circuit
 * this with its own observable.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.entity.MoveCarRecordResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 一键挪车请求<br>
 */
public class MoveCarRequest extends BaseRequest2 {


    /**
     * 申请挪车
     *
     * @param pid         停车点id
     * @param plateNumber 车牌号
     */
    public Observable<MoveCarRecord> applyMoveCar(String pid, String plateNumber) {
        Observable<MoveCarRecord> checkBeforeObservable = judgeNetworkBeforRequest();
        if (checkBeforeObservable != null) {
            return checkBeforeObservable;
        }
        return lift(getRequest(IMoveCarRequest.class)
                .applyMoveCar(pid, plateNumber))
                .map(new Function<MoveCarRecordResponse, MoveCarRecord>() {
                    @Override
                    public MoveCarRecord apply(@NonNull MoveCarRecordResponse moveCarRecordResponse) throws Exception {
                        // The data field is passed through unchecked. If it is null, RxJava's map
                        // sends a NullPointerException to onError instead of emitting a value.
                        return moveCarRecordResponse.getData();
                    }
                })
                .onTerminateDetach();
    }
}
