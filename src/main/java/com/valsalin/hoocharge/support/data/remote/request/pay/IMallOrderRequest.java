/*
 * Retrofit endpoints that turn a mall order number into a payment order for one of two payment
 * channels.
 */
package com.valsalin.hoocharge.support.data.remote.request.pay;

import com.valsalin.hoocharge.entity.payorder.AlipayOrderResponse;
import com.valsalin.hoocharge.entity.payorder.WXPayOrderResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IMallOrderRequest {
	/**
	 * payType is fixed in the path: 2 goes with the Ali response type, and 1 goes with the WX one
	 * below.
	 */
	@GET("shop/pay/apporder?payType=2")
	Observable<AlipayOrderResponse> createMallOrderByAli(@Query("orderNo") String orderNo);

	@GET("shop/pay/apporder?payType=1")
	Observable<WXPayOrderResponse> createMallOrderByWX(@Query("orderNo") String orderNo);
}
