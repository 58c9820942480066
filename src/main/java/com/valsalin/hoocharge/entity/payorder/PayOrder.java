package com.valsalin.hoocharge.entity.payorder;

/**
 * WeChat fields, or args for Alipay.
 */
public class PayOrder extends WXPayOrder {
    private String args;

    public String getArgs() {
        return args;
    }
}
