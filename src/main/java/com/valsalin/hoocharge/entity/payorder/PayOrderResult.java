/*
 * Groups an order id, a pay type and a PayOrder of payment arguments as plain fields with getters
 * and setters.
 */
package com.valsalin.hoocharge.entity.payorder;

/**
 * 微信或者支付宝获取的订单数据结果
 * 
 */

public class PayOrderResult {
    /** 包含支付出需要的参数信息的实体 */
    private PayOrder payArgs;
    /** 订单号 */
    private String orderId;
    /** 支付类型 */
    private Integer payType;

    public String getOrderId() {
        return orderId;
    }

    public PayOrder getPayArgs() {
        return payArgs;
    }

    /**
     * payType is set apart from payArgs, so nothing here checks that the two agree.
     */
    public Integer getPayType() {
        return payType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayArgs(PayOrder payArgs) {
        this.payArgs = payArgs;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

}
