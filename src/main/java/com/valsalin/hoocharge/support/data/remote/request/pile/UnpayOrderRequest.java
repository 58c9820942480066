/*
 * Fetches unpaid order information with a call through IUnpayOrderRequest that takes no
 * parameters, and emits only the data part of the response.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.entity.UnpayOrderInfo;
import com.valsalin.hoocharge.entity.UnpayOrderInfoResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 查询未支付订单请求
 */
public class UnpayOrderRequest extends BaseRequest2 {

    public Observable<UnpayOrderInfo> getUnpayOrderInfo() {
        // A non-null result from the base class's network check is an Observable that replaces the
        // server call and is returned as it is.
        Observable exception = judgeNetworkBeforRequest();
        if (exception != null) {
            return exception;
        }

        return lift(getRequest(IUnpayOrderRequest.class, "https://api3.charge.example/").getUnpayOrderInfo())
                .onTerminateDetach()
                .map(new Function<UnpayOrderInfoResponse, UnpayOrderInfo>() {
                    @Override
                    public UnpayOrderInfo apply(@NonNull UnpayOrderInfoResponse unpayOrderInfoResponse) throws Exception {
                        return unpayOrderInfoResponse.getData();
                    }
                })
                .onTerminateDetach();
    }
}
