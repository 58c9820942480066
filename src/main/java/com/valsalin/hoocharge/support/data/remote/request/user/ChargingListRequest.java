/*
 * Fetches the records currently charging and emits them as an ArrayList. Entries lacking a rid or
 * a non-blank pid are dropped from the list.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecord;
import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecordResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class ChargingListRequest extends BaseRequest2 {

    public Observable<ArrayList<ChargingRecord>> getChargingList() {
        // A non-null network-check Observable short-circuits the request.
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) {
            return observable;
        }
        // Unlike the other requests here, this one passes a fixed URL string to getRequest as a
        // second argument.
        return lift(getRequest(IChargingListRequest.class, "https://api3.charging-service.example/").getChargingList())
                .map(new Function<ChargingRecordResponse, ArrayList<ChargingRecord>>() {
                    @Override
                    public ArrayList<ChargingRecord> apply(@NonNull ChargingRecordResponse chargingRecordResponse) throws Exception {
                        ArrayList<ChargingRecord> result = new ArrayList<>();
                        // If getData() is null, the NullPointerException thrown inside map is
                        // delivered to the subscriber as onError.
                        ChargingRecord[] rows = chargingRecordResponse.getData().getRows();
                        // Null or empty rows yield an empty list, not an error.
                        if (rows != null && rows.length > 0) {
                            // Keeps server order. For example, rows of [valid A, null, record with
                            // null rid] produce a one-element list holding A.
                            for (ChargingRecord record : rows) {
                                // remove data invalid.
                                if (record != null && record.getRid() != null && !StringUtils.isBlank(record.getPid())) {
                                    result.add(record);
                                }
                            }
                        }
                        // A fresh list is built on every emission, so callers can modify it
                        // without affecting the response.
                        return result;
                    }
                })
                .onTerminateDetach();
    }
}
