/*
 * Pulls charging places from the server for a given client data version, one page per call by
 * start offset and row count. It emits that page's ChargingPlaceRows data.
 */
package com.valsalin.hoocharge.support.data.remote.request.place;

import com.valsalin.hoocharge.entity.chargingplace.ChargingPlaceResponse;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlaceRows;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class SyncChargePlaceRequest extends BaseRequest2 {

    /**
     * 同步服务端充电场站信息
     *
     * @param version 客户端数据版本号
     * @param start   start
     * @param rows    rows
     */
    public Observable<ChargingPlaceRows> syncChargePlace(long version, long start, int rows) {
        Observable exception = judgeNetworkBeforRequest();
        if (exception != null) {
            return exception;
        }
        // No paging state is kept here. Each call makes exactly one request with the version,
        // start and rows it is given.
        return lift(getRequest(ISyncChargePlaceRequest.class).syncChargePlace(version, start, rows))
                .map(new Function<ChargingPlaceResponse, ChargingPlaceRows>() {
                    @Override
                    public ChargingPlaceRows apply(@NonNull ChargingPlaceResponse chargingPlaceResponse) throws Exception {
                        return chargingPlaceResponse.getData();
                    }
                })
                .onTerminateDetach();
    }
}
