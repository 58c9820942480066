/*
 * Retrofit declarations for paying an order, fetching its payment info by order id, and creating
 * and looking up activity orders. Each call returns an Observable of a response wrapper, which
 * PayOrderRequest unwraps.
 */
package com.valsalin.hoocharge.support.data.remote.request.pay;

import com.valsalin.hoocharge.entity.ActivityOrderResponse;
import com.valsalin.hoocharge.entity.CreateOrderResponse;
import com.valsalin.hoocharge.entity.PayOrderEntityResponse;
import com.valsalin.hoocharge.entity.PayOrderV2EntityResponse;
import com.valsalin.hoocharge.entity.payorder.PayOrderResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IPayOrderRequest {

    @GET("prepay/order/appPay")
    Observable<PayOrderResponse> payOrder(@Query("orderId") String orderId);

    /**
     * pay/order and pay/orderV2 take the same orderId but parse into different entity types;
     * PayOrderRequest chooses the host for each call.
     */
    @GET("pay/order")
    Observable<PayOrderEntityResponse> getPayInfoByOrderId(@Query("orderId") String orderId);

    @GET("pay/orderV2")
    Observable<PayOrderV2EntityResponse> getPayInfoByOrderIdV2(@Query("orderId") String orderId);

    /**
     * placeId goes out as a long and payType as an int, both as query values; unlike the mall and
     * prepaid interfaces, no payType is fixed in the path.
     */
    @GET("precise-coupon-sales/create-order")
    Observable<CreateOrderResponse> createActivityOrder(@Query("placeId") long placeId, @Query("payType") int payType);

    @GET("precise-coupon-sales/get-card-purchase-record")
    Observable<ActivityOrderResponse> getActivityOrderInfo(@Query("orderId") String orderId);
}
