/*
 * Turns a pid scan into an Observable of ScanEntity by calling IScanRequest and emitting the
 * response's data.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.ScanEntity;
import com.valsalin.hoocharge.entity.ScanResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ScanRequest extends BaseRequest2 {

    public Observable<ScanEntity> scan(String pid) {

        // No judgeNetworkBeforRequest check comes before this call, so the observable always comes
        // from the remote interface.
        IScanRequest scanRequest = this.getRequest(IScanRequest.class,"https://api.charge-service.example/");
        return lift(scanRequest.scan(pid)).map(new Function<ScanResponse, ScanEntity>() {
            @Override
            public ScanEntity apply(ScanResponse scanResponse) throws Exception {
                return scanResponse.getData();
            }
        }).onTerminateDetach();
    }
}
