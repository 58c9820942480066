/*
 * Holds a String orderId, a list of Long packageIds and a boxed Integer status, with plain
 * accessors and no validation.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class ActivityOrderEntity {
    private String orderId;
    /**
     * Keeps the list reference passed to setPackageIds, not a copy, and since Long is boxed the
     * list may contain null elements.
     */
    private List<Long> packageIds;
    private Integer status;

    public String getOrderId() {
        return orderId;
    }

    public List<Long> getPackageIds() {
        return packageIds;
    }

    public Integer getStatus() {
        return status;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackageIds(List<Long> packageIds) {
        this.packageIds = packageIds;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
