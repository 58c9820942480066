package com.valsalin.hoocharge.entity.payorder;

/**
 * args is the signed order string handed to the Alipay SDK.
 */
public class AlipayOrder {
    private String args;

    public String getArgs() {
        return args;
    }
}
