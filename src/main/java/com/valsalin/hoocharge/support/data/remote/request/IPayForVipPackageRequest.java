package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.payorder.AlipayOrderResponse;
import com.valsalin.hoocharge.entity.payorder.WXPayOrderResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * PayForVipPackageRequest
 * 会员套餐充值
 */

public interface IPayForVipPackageRequest {


    /**
     * 微信会员充值
     *
     * @param id 会员套餐id
     * @return WXPayOrderResponse
     */
    @GET("user/charge/activity/order?payType=1")
    Observable<WXPayOrderResponse> createVipPackageOrderByWechat(@Query("activityId") String id);

    /**
     * 支付宝会员充值
     *
     * @param id 会员套餐id
     * @return AlipayOrderResponse
     */
    @GET("user/charge/activity/order?payType=2")
    Observable<AlipayOrderResponse> createVipPackageOrderByAlipay(@Query("activityId") String id);
}
