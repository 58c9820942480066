/*
 * Like PayOrderEntity, but args is one encrypted string rather than a parsed ArgsBean, so it must
 * be decrypted before its fields can be read.
 */
package com.valsalin.hoocharge.entity;

/**
 * args is RSA-encrypted PayOrderEntity.ArgsBean JSON.
 */
public class PayOrderV2Entity {
    private String args;
    private String orderId;
    private Integer payType;

    public String getArgs() {
        return args;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getPayType() {
        return payType;
    }
}
