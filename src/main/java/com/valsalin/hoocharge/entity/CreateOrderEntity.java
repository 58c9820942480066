/*
 * Carries a single order id string.
 */
package com.valsalin.hoocharge.entity;

public class CreateOrderEntity {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
