/*
 * Creates payment orders and fetches prepaid packages. Each order method fills URL variables from
 * its arguments plus uid and token from UserMemoryCache, then branches on payType. PayTypeConst.WX
 * sends the request with a WXPayOrderResponse listener and PayTypeConst.ALI with an
 * AlipayOrderResponse listener; any other value sends nothing and calls no listener. Both
 * listeners come from two private factories that forward the parsed order on success and turn each
 * non-normal response, except a token timeout, into a DataRequestException. Because the order
 * methods take a raw DataRequestListener, the success value is an AlipayOrder or a WXPayOrder
 * depending on payType.
 */
package com.valsalin.hoocharge.support.data.remote;

import android.app.Activity;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.constvalue.PayTypeConst;
import com.valsalin.hoocharge.common.http.DefaultHttpListener;
import com.valsalin.hoocharge.common.http.HttpCodes;
import com.valsalin.hoocharge.entity.payorder.AlipayOrder;
import com.valsalin.hoocharge.entity.payorder.AlipayOrderResponse;
import com.valsalin.hoocharge.entity.payorder.WXPayOrder;
import com.valsalin.hoocharge.entity.payorder.WXPayOrderResponse;
import com.valsalin.hoocharge.entity.prepaid.PrepaidPackage;
import com.valsalin.hoocharge.entity.prepaid.PrepaidPackageResponse;
import com.valsalin.hoocharge.entity.prepaid.PrepaidPackageRows;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 预付款处理请求
 */
public class PrepaidRequest extends BaseRequest {

    public PrepaidRequest(Class controller) {
        super(controller);
    }

    /**
     * Builds the listener for the ALI branch of every order method; it is only used with
     * AlipayOrderResponse.
     */
    private DefaultHttpListener<AlipayOrderResponse> createAlipayListener(Activity activity,
            final DataRequestListener dataListener) {
        DefaultHttpListener<AlipayOrderResponse> alipayListener =
                new DefaultHttpListener<AlipayOrderResponse>(activity, true) {

                    @Override
                    protected void onResponseNormal(AlipayOrderResponse orderResponse) {
                        AlipayOrder alipayOrder = orderResponse.getData();
                        // Success needs both a listener and a non-null AlipayOrder; otherwise
                        // nothing is reported.
                        if (dataListener != null && alipayOrder != null) {
                            dataListener.onSuccessResponse(alipayOrder, 1);
                        }
                    }

                    @Override
                    protected void onResponseUnnormal(AlipayOrderResponse response) {
                        // getCode() is a boxed Integer, so it is null-checked before the ==
                        // comparison, which unboxes it and would throw on null.
                        Integer code = response.getCode();
                        if (code != null && code == HttpCodes.CODE_TOKEN_TIMEOUT) { // 登录code
                            // A token-timeout code is left to DefaultHttpListener's own handling
                            // and is not reported to dataListener.
                            super.onResponseUnnormal(response);
                        } else {
                            if (dataListener != null) {
                                // Other codes are reported with the server message, and a missing
                                // code falls back to -5: code 3001 gives
                                // DataRequestException(3001, message), no code gives
                                // DataRequestException(-5, message).
                                dataListener.onErrorResponse(new DataRequestException(code != null ? code.intValue() : -5, response.getMessage()), 1);
                            }
                        }
                    }
                };
        return alipayListener;
    }

    /**
     * Mirror of createAlipayListener for WXPayOrderResponse; keep the two in step, since every
     * order method picks one of them by payType.
     */
    private DefaultHttpListener<WXPayOrderResponse> createWxPayListener(Activity activity,
            final DataRequestListener dataListener) {
        DefaultHttpListener<WXPayOrderResponse> wxpayListener =
                new DefaultHttpListener<WXPayOrderResponse>(activity, true) {

                    @Override
                    protected void onResponseNormal(WXPayOrderResponse orderResponse) {
                        WXPayOrder wxPayOrder = orderResponse.getData();
                        if (dataListener != null && wxPayOrder != null) {
                            dataListener.onSuccessResponse(wxPayOrder, 1);
                        }
                    }

                    @Override
                    protected void onResponseUnnormal(WXPayOrderResponse response) {
                        Integer code = response.getCode();
                        if (code != null && code == HttpCodes.CODE_TOKEN_TIMEOUT) { // 登录code
                            super.onResponseUnnormal(response);
                        } else {
                            if (dataListener != null) {
                                dataListener.onErrorResponse(new DataRequestException(code != null ? code.intValue() : -5, response.getMessage()), 1);
                            }
                        }
                    }
                };
        return wxpayListener;
    }

    /**
     * 创建商城订单支付
     * @param activity
     * @param orderNo
     * @param payType
     * @param dataListener
     */
    public void createMallOrder(Activity activity, String orderNo, int payType, final DataRequestListener dataListener) {
        // payType+"" turns the int into its decimal text for the payType variable.
        Map<String, String> urlVariables = new HashMap<String, String>();
        urlVariables.put("orderNo", orderNo);
        urlVariables.put("payType", payType+"");
        urlVariables.put("uid", UserMemoryCache.getInstance().getUidString());
        urlVariables.put("token", UserMemoryCache.getInstance().getToken());
        // Both branches use the same URL template and differ only in the response class and
        // listener, because each payment type parses into its own order class.
        if(payType == PayTypeConst.WX) { // 微信
            String url =
                    "https://api2.example/shop/pay/apporder?uid={uid}&orderNo={orderNo}&payType={payType}&token={token}";
            DefaultHttpListener<WXPayOrderResponse> httpListener =
                    createWxPayListener(activity, dataListener);
            newRequestTemplate().getForObject(url, WXPayOrderResponse.class, httpListener, urlVariables);
        } else if(payType == PayTypeConst.ALI) { // 支付宝
            String url =
                    "https://api2.example/shop/pay/apporder?uid={uid}&orderNo={orderNo}&payType={payType}&token={token}";
            DefaultHttpListener<AlipayOrderResponse> httpListener =
                    createAlipayListener(activity, dataListener);
            newRequestTemplate().getForObject(url, AlipayOrderResponse.class, httpListener, urlVariables);
        }
    }

    /**
     * 创建金额支付订单
     * @param activity
     * @param assist
     * @param payType
     * @param money
     * @param dataListener
     */
    public void createMoneyPayOrder(Activity activity, String assist, int payType, String money,
            final DataRequestListener dataListener) {
        // assist is sent as the toUser variable, and money is passed through as text without any
        // check here.
        Map<String, String> urlVariables = new HashMap<String, String>();
        urlVariables.put("money", money);
        urlVariables.put("payType", payType+"");
        urlVariables.put("toUser", assist);
        urlVariables.put("uid", UserMemoryCache.getInstance().getUidString());
        urlVariables.put("token", UserMemoryCache.getInstance().getToken());

        if(payType == PayTypeConst.WX) { // 微信
            String url =
                    "https://api2.example/app/pay/otherOrder?uid={uid}&money={money}&payType={payType}&token={token}&toUser={toUser}";
            DefaultHttpListener<WXPayOrderResponse> httpListener =
                    createWxPayListener(activity, dataListener);
            newRequestTemplate().getForObject(url, WXPayOrderResponse.class, httpListener, urlVariables);
        } else if(payType == PayTypeConst.ALI) { // 支付宝
            String url =
                    "https://api2.example/app/pay/otherOrder?uid={uid}&money={money}&payType={payType}&token={token}&toUser={toUser}";
            DefaultHttpListener<AlipayOrderResponse> httpListener =
                    createAlipayListener(activity, dataListener);
            newRequestTemplate().getForObject(url, AlipayOrderResponse.class, httpListener, urlVariables);
        }
    }

    /**
     * 创建套餐订单与代充
     * @param activity
     * @param assist
     * @param payType
     * @param packageId
     * @param dataListener
     */
    public void createPackagePayOrder(Activity activity, String assist, int payType, String packageId,
            final DataRequestListener dataListener) {
        // Same variables as createMoneyPayOrder, with packageId in place of money; toUser again
        // comes from assist.
        Map<String, String> urlVariables = new HashMap<String, String>();
        urlVariables.put("packageId", packageId);
        urlVariables.put("payType", ""+payType);
        urlVariables.put("toUser", assist);
        urlVariables.put("uid", UserMemoryCache.getInstance().getUidString());
        urlVariables.put("token", UserMemoryCache.getInstance().getToken());
        if(payType == PayTypeConst.WX) { // 微信
            String url =
                    "https://api2.example/app/pay/order?uid={uid}&packageId={packageId}&payType={payType}&token={token}&toUser={toUser}";
            DefaultHttpListener<WXPayOrderResponse> httpListener =
                    createWxPayListener(activity, dataListener);
            newRequestTemplate().getForObject(url, WXPayOrderResponse.class, httpListener, urlVariables);
        } else if(payType == PayTypeConst.ALI) { // 支付宝
            String url =
                    "https://api2.example/app/pay/order?uid={uid}&packageId={packageId}&payType={payType}&token={token}&toUser={toUser}";
            DefaultHttpListener<AlipayOrderResponse> httpListener =
                    createAlipayListener(activity, dataListener);
            newRequestTemplate().getForObject(url, AlipayOrderResponse.class, httpListener, urlVariables);
        }

    }

    /**
     * 创建预付款支付订单
     * @param activity
     * @param packageId
     * @param payType
     * @param dataListener
     */
    public void createPrepaidOrder(Activity activity, String packageId, int payType, final DataRequestListener dataListener) {
        // Uses the same path as createPackagePayOrder but without toUser, so its template has no
        // {toUser} placeholder.
        Map<String, String> urlVariables = new HashMap<String, String>();
        urlVariables.put("packageId", packageId);
        urlVariables.put("payType", ""+payType);
        urlVariables.put("uid", UserMemoryCache.getInstance().getUidString());
        urlVariables.put("token", UserMemoryCache.getInstance().getToken());

        if(payType == PayTypeConst.WX) { // 微信
            String url =
                    "https://api2.example/app/pay/order?uid={uid}&packageId={packageId}&payType={payType}&token={token}";
            DefaultHttpListener<WXPayOrderResponse> httpListener =
                    createWxPayListener(activity, dataListener);
            newRequestTemplate().getForObject(url, WXPayOrderResponse.class, httpListener, urlVariables);
        } else if(payType == PayTypeConst.ALI) { // 支付宝
            String url =
                    "https://api2.example/app/pay/order?uid={uid}&packageId={packageId}&payType={payType}&token={token}";
            DefaultHttpListener<AlipayOrderResponse> httpListener =
                    createAlipayListener(activity, dataListener);
            newRequestTemplate().getForObject(url, AlipayOrderResponse.class, httpListener, urlVariables);
        }
    }

    /**
     * 获取预付款套餐
     * @param activity
     * @param dataListener
     */
    public void getPrepaidPackage(Activity activity, final DataRequestListener<List<PrepaidPackage>> dataListener) {
        // Unlike the order methods, this request has only the uid and token variables.
        Map<String, String> urlVariables = new HashMap<String, String>();
        urlVariables.put("uid", UserMemoryCache.getInstance().getUidString());
        urlVariables.put("token", UserMemoryCache.getInstance().getToken());

        String url =
                "https://api2.example/finance/prepaidPackage?uid={uid}&token={token}";
        DefaultHttpListener<PrepaidPackageResponse> httpListener =
                new DefaultHttpListener<PrepaidPackageResponse>(activity, true) {

                    @Override
                    protected void onResponseNormal(PrepaidPackageResponse response) {
                        PrepaidPackageRows prepaidPackageRows = response.getData();
                        // Rows are delivered only when the list exists and is non-empty; an empty
                        // or missing list, and any failure, produce no callback here since
                        // onFinish is not overridden.
                        if (dataListener != null && prepaidPackageRows != null && prepaidPackageRows.getRows() != null && !prepaidPackageRows.getRows().isEmpty()) {
                            dataListener.onSuccessResponse(prepaidPackageRows.getRows(), 1);
                        }
                    }
                };
        newRequestTemplate().getForObject(url, PrepaidPackageResponse.class, httpListener, urlVariables);
    }

}
