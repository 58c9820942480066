/*
 * Wraps the two ISaveMoneyRequest endpoints as Observables that emit only the response payloads.
 * Both methods use the same offline check, build the interface against a base URL that differs
 * from the other request classes, and detach on termination.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.LotteryInfoEntity;
import com.valsalin.hoocharge.entity.LotteryInfoResponse;
import com.valsalin.hoocharge.entity.SaveMoneyInfoEntity;
import com.valsalin.hoocharge.entity.SaveMoneyInfoResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class SaveMoneyRequest extends BaseRequest2 {


    public Observable<LotteryInfoEntity> getLotteryInfo() {
        Observable<LotteryInfoEntity> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        // Both methods in this class repeat this base URL, so changing one without the other would
        // send them to different hosts.
        ISaveMoneyRequest saveMoneyRequest = this.getRequest(ISaveMoneyRequest.class,"https://bi.charge-service.example/");
        return lift(saveMoneyRequest.getLotteryInfo()).map(new Function<LotteryInfoResponse, LotteryInfoEntity>() {
            @Override
            public LotteryInfoEntity apply(LotteryInfoResponse lotteryInfoResponse) throws Exception {
                return lotteryInfoResponse.getData();
            }
        }).onTerminateDetach();

    }


    public Observable<SaveMoneyInfoEntity> getSaveMoneyInfo() {
        Observable<SaveMoneyInfoEntity> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        ISaveMoneyRequest saveMoneyRequest = this.getRequest(ISaveMoneyRequest.class,"https://bi.charge-service.example/");
        // Same flow as getLotteryInfo, unwrapping SaveMoneyInfoResponse to SaveMoneyInfoEntity;
        // under RxJava 2 map rules, a null payload ends the stream with an error.
        return lift(saveMoneyRequest.getSaveMoneyInfo()).map(new Function<SaveMoneyInfoResponse, SaveMoneyInfoEntity>() {
            @Override
            public SaveMoneyInfoEntity apply(SaveMoneyInfoResponse saveMoneyInfoResponse) throws Exception {
                return saveMoneyInfoResponse.getData();
            }
        }).onTerminateDetach();
    }

}
