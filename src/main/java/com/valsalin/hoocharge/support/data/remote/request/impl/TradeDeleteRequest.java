/*
 * Deletes one trade record by type and transactionId through ITradeDeleteRequest, returning the
 * lifted BaseResponse or, when judgeNetworkBeforRequest gives a non-null Observable, that
 * Observable instead.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.ITradeDeleteRequest;

import io.reactivex.Observable;

public class TradeDeleteRequest extends BaseRequest2 {
    public Observable<BaseResponse> deleteTradeRecord(int type, long transactionId) {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        return lift(getRequest(ITradeDeleteRequest.class).deleteTradeRecord(type, transactionId));
    }
}
