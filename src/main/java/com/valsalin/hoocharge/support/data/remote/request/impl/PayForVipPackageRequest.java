/*
 * Creates a VIP package order through one of two payment channels: each method checks
 * judgeNetworkBeforRequest, calls the matching IPayForVipPackageRequest endpoint with the package
 * id, and unwraps the response to an AlipayOrder or WXPayOrder. The two paths share no state, and
 * each call gets a new service from getRequest.
 */
package com.valsalin.hoocharge.support.data.remote.request.impl;

import com.valsalin.hoocharge.entity.payorder.AlipayOrder;
import com.valsalin.hoocharge.entity.payorder.AlipayOrderResponse;
import com.valsalin.hoocharge.entity.payorder.WXPayOrder;
import com.valsalin.hoocharge.entity.payorder.WXPayOrderResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.data.remote.request.IPayForVipPackageRequest;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 为VIP套餐下单
 */
public class PayForVipPackageRequest extends BaseRequest2 {

    /**
     * 支付宝支付VIP套餐
     */
    public Observable<AlipayOrder> createVipPackageOrderByAlipay(String packageId) {
        // A non-null Observable from the network check is returned as is, so no order endpoint is
        // called.
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        return lift(
                getRequest(IPayForVipPackageRequest.class)
                .createVipPackageOrderByAlipay(packageId))
                .map(new Function<AlipayOrderResponse, AlipayOrder>() {
                    @Override
                    public AlipayOrder apply(@NonNull AlipayOrderResponse alipayOrderResponse) throws Exception {
                        // If the response has no order data, map gets null and the stream fails
                        // with onError instead of emitting.
                        return alipayOrderResponse.getData();
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 微信支付VIP套餐
     */
    public Observable<WXPayOrder> createVipPackageOrderByWX(String packageId) {
        Observable observable = judgeNetworkBeforRequest();
        if (observable != null) return observable;
        // The public method is named ByWX but calls createVipPackageOrderByWechat; apart from that
        // and the result type it mirrors the Alipay path.
        return lift(getRequest(IPayForVipPackageRequest.class)
                .createVipPackageOrderByWechat(packageId))
                .map(new Function<WXPayOrderResponse, WXPayOrder>() {
                    @Override
                    public WXPayOrder apply(@NonNull WXPayOrderResponse wxPayOrderResponse) throws Exception {
                        return wxPayOrderResponse.getData();
                    }
                })
                .onTerminateDetach();
    }

}
