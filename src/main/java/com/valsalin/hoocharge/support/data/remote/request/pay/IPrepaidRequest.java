/*
 * Retrofit endpoints that create a top-up order, either for a free amount or for a package, with a
 * toUser query value, through either of two payment channels.
 */
package com.valsalin.hoocharge.support.data.remote.request.pay;

import com.valsalin.hoocharge.entity.payorder.AlipayOrderResponse;
import com.valsalin.hoocharge.entity.payorder.WXPayOrderResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IPrepaidRequest {

    /**
     * 通过支付宝方式获取预付款的订单信息
     */
    @GET("app/pay/otherOrder?payType=2")
    Observable<AlipayOrderResponse> prepaidMoneyByAli(@Query("money") String money, @Query("toUser") String toUser);

    /**
     * 通过支付宝方式购买套餐的订单信息
     */
    @GET("app/pay/order?payType=2")
    Observable<AlipayOrderResponse> prepaidPackageByAli(@Query("packageId") String packageId, @Query("toUser") String toUser);

    /**
     * 通过微信方式获取预付款的订单信息
     */
    @GET("app/pay/otherOrder?payType=1")
    Observable<WXPayOrderResponse> prepaidMoneyByWX(@Query("money") String money, @Query("toUser") String toUser);

    /**
     * 通过微信方式购买套餐的订单信息
     */
    @GET("app/pay/order?payType=1")
    Observable<WXPayOrderResponse> prepaidPackageByWX(@Query("packageId") String packageId, @Query("toUser") String toUser);
}
