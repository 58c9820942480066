/*
 * Downloads the move-car records for the given uid and unwraps the paged response into a plain
 * list. The base-class pre-check may return its own observable instead, in which case no request
 * is made. A missing data field or a missing rows field both become an empty list.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.entity.MoveCarRecordRowsResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步移车记录请求<br>
 */
public class MoveCarRecordRequest extends BaseRequest2 {


    /**
     * 同步挪车记录
     */
    public Observable<List<MoveCarRecord>> syncMoveCarRecord(long uid) {
        Observable<List<MoveCarRecord>> checkBeforeObservable = judgeNetworkBeforRequest();
        if (checkBeforeObservable != null) {
            return checkBeforeObservable;
        }
        return lift(getRequest(IMoveCarRecordRequest.class)
                .syncMoveCarRecord(uid))
                .map(new Function<MoveCarRecordRowsResponse, List<MoveCarRecord>>() {
                    @Override
                    public List<MoveCarRecord> apply(@NonNull MoveCarRecordRowsResponse moveCarRecordRowsResponse) throws Exception {
                        // Returning an empty list instead of null keeps the stream emitting, since
                        // map may not return null, so subscribers see "no records" rather than an
                        // error.
                        if (moveCarRecordRowsResponse.getData() == null || moveCarRecordRowsResponse.getData()
                                .getRows() == null) {
                            return new ArrayList<>(1);
                        }
                        return moveCarRecordRowsResponse.getData()
                                .getRows();
                    }
                })
                .onTerminateDetach();
    }
}
