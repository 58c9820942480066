/*
 * Unwraps IPayOrderRequest responses into their payload entities for order payment, payment info
 * lookups and activity orders. Each method builds a Retrofit proxy with getRequest, passes its
 * Observable through lift, maps the response to getData and ends with onTerminateDetach. payOrder,
 * createActivityOrder and getActivityOrderInfo first consult judgeNetworkBeforRequest and return
 * its Observable when it is non-null; the three payment-info lookups skip that check. Every call
 * except payOrder passes an explicit host string to getRequest, so the same interface method can
 * reach different servers.
 */
package com.valsalin.hoocharge.support.data.remote.request.pay;

import com.valsalin.hoocharge.entity.ActivityOrderEntity;
import com.valsalin.hoocharge.entity.ActivityOrderResponse;
import com.valsalin.hoocharge.entity.CreateOrderEntity;
import com.valsalin.hoocharge.entity.CreateOrderResponse;
import com.valsalin.hoocharge.entity.PayOrderEntity;
import com.valsalin.hoocharge.entity.PayOrderEntityResponse;
import com.valsalin.hoocharge.entity.PayOrderV2Entity;
import com.valsalin.hoocharge.entity.PayOrderV2EntityResponse;
import com.valsalin.hoocharge.entity.payorder.PayOrderResponse;
import com.valsalin.hoocharge.entity.payorder.PayOrderResult;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class PayOrderRequest extends BaseRequest2 {
	/**
	 * Uses the single-argument getRequest, unlike every other method in this class.
	 */
	public Observable<PayOrderResult> payOrder(String orderId) {
		Observable<PayOrderResult> observable = judgeNetworkBeforRequest();
		if (observable != null)
			return observable;
		return lift(this.<IPayOrderRequest> getRequest(IPayOrderRequest.class).payOrder(orderId))
				.map(new Function<PayOrderResponse, PayOrderResult>() {
					@Override
					public PayOrderResult apply(@io.reactivex.annotations.NonNull PayOrderResponse payOrderResponse) throws Exception {
						return payOrderResponse.getData();
					}
				}).onTerminateDetach();

	}

	/**
	 * 旧版获取该笔订单支付信息
	 */
	public Observable<PayOrderEntity> getPayInfoByOrderId(String orderId) {
		// There is no judgeNetworkBeforRequest step here, so the Retrofit call is built on every
		// invocation.
		return lift(this.<IPayOrderRequest> getRequest(IPayOrderRequest.class, "https://api3.service.example/")
				.getPayInfoByOrderId(orderId)).map(new Function<PayOrderEntityResponse, PayOrderEntity>() {
					@Override
					public PayOrderEntity apply(@io.reactivex.annotations.NonNull PayOrderEntityResponse payOrderEntityResponse) throws Exception {
						return payOrderEntityResponse.getData();
					}
				}).onTerminateDetach();
	}

	/**
	 * 新版获取该笔订单支付信息
	 */
	public Observable<PayOrderV2Entity> getPayInfoByOrderIdV2(String orderId) {
		// Same host as the old lookup, but on the orderV2 path, and parsed into PayOrderV2Entity.
		return lift(this.<IPayOrderRequest> getRequest(IPayOrderRequest.class, "https://api3.service.example/")
				.getPayInfoByOrderIdV2(orderId)).map(new Function<PayOrderV2EntityResponse, PayOrderV2Entity>() {
					@Override
					public PayOrderV2Entity apply(@io.reactivex.annotations.NonNull PayOrderV2EntityResponse payOrderV2EntityResponse) throws Exception {
						return payOrderV2EntityResponse.getData();
					}
				}).onTerminateDetach();
	}

	/**
	 * 获取支付信息
	 */
	public Observable<PayOrderV2Entity> getBIPayInfoByOrderId(String orderId) {
		// Reuses the interface's getPayInfoByOrderIdV2 against the other host, so this method and
		// the V2 lookup return the same type from different servers.
		return lift(this.<IPayOrderRequest> getRequest(IPayOrderRequest.class, "https://biapi.service.example/")
				.getPayInfoByOrderIdV2(orderId)).map(new Function<PayOrderV2EntityResponse, PayOrderV2Entity>() {
					@Override
					public PayOrderV2Entity apply(@io.reactivex.annotations.NonNull PayOrderV2EntityResponse payOrderV2Entity) throws Exception {
						return payOrderV2Entity.getData();
					}
				}).onTerminateDetach();
	}

	/**
	 * 创建增值服务订单
	 */
	public Observable<CreateOrderEntity> createActivityOrder(long placeId, int payType) {
		// payType is forwarded unchanged as a query value; this class does not check its range.
		Observable<CreateOrderEntity> observable = judgeNetworkBeforRequest();
		if (observable != null)
			return observable;

		// Same host as getBIPayInfoByOrderId and getActivityOrderInfo.
		return lift(this.<IPayOrderRequest> getRequest(IPayOrderRequest.class, "https://biapi.service.example/")
				.createActivityOrder(placeId, payType)).map(new Function<CreateOrderResponse, CreateOrderEntity>() {
					@Override
					public CreateOrderEntity apply(@io.reactivex.annotations.NonNull CreateOrderResponse activityOrderResponse) throws Exception {
						return activityOrderResponse.getData();
					}
				}).onTerminateDetach();
	}

	/**
	 * Looks up an activity order by id through the same host as createActivityOrder, after the
	 * usual network pre-check.
	 */
	public Observable<ActivityOrderEntity> getActivityOrderInfo(String orderId) {
		Observable<ActivityOrderEntity> observable = judgeNetworkBeforRequest();
		if (observable != null)
			return observable;

		return lift(this.<IPayOrderRequest> getRequest(IPayOrderRequest.class, "https://biapi.service.example/")
				.getActivityOrderInfo(orderId)).map(new Function<ActivityOrderResponse, ActivityOrderEntity>() {
					@Override
					public ActivityOrderEntity apply(@io.reactivex.annotations.NonNull ActivityOrderResponse activityOrderResponse) throws Exception {
						// A null payload from getData makes RxJava 2's map signal a
						// NullPointerException instead of emitting.
						return activityOrderResponse.getData();
					}
				}).onTerminateDetach();
	}
}
