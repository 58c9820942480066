/*
 * Wraps IMallOrderRequest so callers get the inner order payload instead of the response wrapper.
 * Each method first asks judgeNetworkBeforRequest for a short-circuit Observable and builds the
 * Retrofit call only when that is null. The call then passes through lift, is unwrapped with
 * getData, and is detached on termination.
 */
package com.valsalin.hoocharge.support.data.remote.request.pay;

import com.valsalin.hoocharge.entity.payorder.AlipayOrder;
import com.valsalin.hoocharge.entity.payorder.AlipayOrderResponse;
import com.valsalin.hoocharge.entity.payorder.WXPayOrder;
import com.valsalin.hoocharge.entity.payorder.WXPayOrderResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class MallOrderRequest extends BaseRequest2 {
    /**
     * 通过阿里支付方式创建商品订单信息
     */
    public Observable<AlipayOrder> createMallOrderByAli(String orderNo) {
        // A non-null result here is returned as is, so the Retrofit call is neither created nor
        // subscribed.
        Observable<AlipayOrder> observable = judgeNetworkBeforRequest();
        if (observable == null) {
            // lift is applied before map, so it sees the raw AlipayOrderResponse; if getData
            // yields null, RxJava 2 map signals a NullPointerException to the subscriber instead
            // of emitting.
            return lift(this.<IMallOrderRequest>getRequest(IMallOrderRequest.class)
                    .createMallOrderByAli(orderNo))
                    .map(new Function<AlipayOrderResponse, AlipayOrder>() {
                        @Override
                        public AlipayOrder apply(@NonNull AlipayOrderResponse alipayOrderResponse) throws Exception {
                            return alipayOrderResponse.getData();
                        }
                    })
                    .onTerminateDetach();
        }
        return observable;
    }
    /**
     * 通过微信支付方式创建商品订单信息
     */
    public Observable<WXPayOrder> createMallOrderByWX(String orderNo) {
        Observable<WXPayOrder> observable = judgeNetworkBeforRequest();
        if (observable == null) {
            // onTerminateDetach drops the upstream and downstream references once the stream ends
            // or is disposed, so the anonymous mapper no longer keeps this request object
            // reachable through the chain.
            return lift(this.<IMallOrderRequest>getRequest(IMallOrderRequest.class)
                    .createMallOrderByWX(orderNo))
                    .map(new Function<WXPayOrderResponse, WXPayOrder>() {
                        @Override
                        public WXPayOrder apply(@NonNull WXPayOrderResponse wxPayOrderResponse) throws Exception {
                            return wxPayOrderResponse.getData();
                        }
                    })
                    .onTerminateDetach();
        }
        return observable;
    }
}
