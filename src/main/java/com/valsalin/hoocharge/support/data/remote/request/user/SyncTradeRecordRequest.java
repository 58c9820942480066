/*
 * Fetches one page of trade records and emits that page's rows as a list. After the network
 * pre-check, the lifted request's TradeRespose is mapped to the rows of its TradeDataRecordList.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.trade.TradeDataRecord;
import com.valsalin.hoocharge.entity.trade.TradeDataRecordList;
import com.valsalin.hoocharge.entity.trade.TradeRespose;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class SyncTradeRecordRequest extends BaseRequest2 {
    public Observable<List<TradeDataRecord>> syncTradeRecord(int page) {
        Observable<List<TradeDataRecord>> judgeNetBefore = judgeNetworkBeforRequest();
        if (judgeNetBefore != null) return judgeNetBefore;
        return lift(getRequest(ISyncTradeRecordRequest.class)
                .syncTradeRecord(page))
                .onTerminateDetach()
                .map(new Function<TradeRespose, List<TradeDataRecord>>() {
                    @Override
                    public List<TradeDataRecord> apply(@NonNull TradeRespose tradeRespose) throws Exception {
                        // data can be null, so rows stays null unless data is present.
                        TradeDataRecordList data = tradeRespose.getData();
                        List<TradeDataRecord> rows=null;
                        if(data!=null){
                            rows=data.getRows();
                        }
                        // A missing data object, a null row list and an empty list all end the
                        // stream with a plain Exception. If the server answers page 5 with no
                        // rows, subscribers get onError, not an empty list, so callers paging
                        // through records must treat that error as "no rows".
                        if (rows==null || rows.isEmpty()) {
                            throw new Exception();
                        }
                        return rows;
                    }
                })
                .onTerminateDetach();
    }

}
