/*
 * Loads a list of trade record items filtered by trade type, a detail flag and a date filter, and
 * emits the list taken from the response payload.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.TradeRecordItemEntity;
import com.valsalin.hoocharge.entity.TradeRecordResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class TradeRecordRequest extends BaseRequest2 {

    public Observable<List<TradeRecordItemEntity>> getTradeRecord(String tradeType, boolean isTradeDetail, String filterByDate) {
        Observable<List<TradeRecordItemEntity>> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        ITradeRecordRequest tradeRecordRequest = this.getRequest(ITradeRecordRequest.class, "https://api.charge-service.example/");
        // All three arguments are forwarded unchanged, isTradeDetail as a boolean. The emitted
        // list is the same object getData() returns, and a null list ends the stream with an
        // error.
        return lift(tradeRecordRequest.getTradeRecord(tradeType, isTradeDetail, filterByDate))
                .map(new Function<TradeRecordResponse, List<TradeRecordItemEntity>>() {
                    @Override
                    public List<TradeRecordItemEntity> apply(TradeRecordResponse tradeRecordResponse) throws Exception {
                        return tradeRecordResponse.getData();
                    }
                }).onTerminateDetach();
    }
}
