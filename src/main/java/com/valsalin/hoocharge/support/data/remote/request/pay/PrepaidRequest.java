/*
 * Creates a top-up or package purchase order through IPrepaidRequest and unwraps the payload for
 * the chosen channel. Each method returns the judgeNetworkBeforRequest Observable when it is
 * non-null. Otherwise it picks the package or money endpoint from packageId, runs the call through
 * lift, maps it to getData and detaches on termination.
 */
package com.valsalin.hoocharge.support.data.remote.request.pay;

import com.valsalin.hoocharge.entity.payorder.AlipayOrder;
import com.valsalin.hoocharge.entity.payorder.AlipayOrderResponse;
import com.valsalin.hoocharge.entity.payorder.WXPayOrder;
import com.valsalin.hoocharge.entity.payorder.WXPayOrderResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class PrepaidRequest extends BaseRequest2 {
	/**
	 * 通过阿里支付方式创建预付款或者购买套餐的订单信息
	 */
	public Observable<AlipayOrder> prepaidByAli(String packageId, String money, String toUser) {
		Observable<AlipayOrder> observable = judgeNetworkBeforRequest();
		if (observable != null)
			return observable;

		// One proxy serves both branches below, and only the chosen method's Observable is built.
		IPrepaidRequest prePaidRequest = getRequest(IPrepaidRequest.class);

		// A non-blank packageId wins and money is ignored; otherwise money is sent and packageId
		// is dropped. For example, packageId "" with money "50" goes to otherOrder, while
		// packageId "7" with money "50" goes to order. toUser is sent either way.
		return lift(
				(!StringUtils.isBlank(packageId)) ? prePaidRequest.prepaidPackageByAli(packageId, toUser) :
					prePaidRequest.prepaidMoneyByAli(money, toUser))
				.map(new Function<AlipayOrderResponse, AlipayOrder>() {
					@Override
					public AlipayOrder apply(@io.reactivex.annotations.NonNull AlipayOrderResponse alipayOrderResponse) throws Exception {
						return alipayOrderResponse.getData();
					}
				}).onTerminateDetach();
	}

	/**
	 * 通过微信支付方式创建预付款或者购买套餐的订单信息
	 */
	public Observable<WXPayOrder> prepaidByWX(String packageId, String money, String toUser) {
		Observable<WXPayOrder> observable = judgeNetworkBeforRequest();
		if (observable != null)
			return observable;

		IPrepaidRequest prePaidRequest = getRequest(IPrepaidRequest.class);
		return lift((!StringUtils.isBlank(packageId)) ?
				prePaidRequest.prepaidPackageByWX(packageId, toUser) :
				prePaidRequest.prepaidMoneyByWX(money, toUser))
				.map(new Function<WXPayOrderResponse, WXPayOrder>() {
					@Override
					public WXPayOrder apply(@io.reactivex.annotations.NonNull WXPayOrderResponse wxPayOrderResponse) throws Exception {
						return wxPayOrderResponse.getData();
					}
				}).onTerminateDetach();
	}
}
