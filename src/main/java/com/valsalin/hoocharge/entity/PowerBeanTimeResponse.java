/*
 * Extends BaseResponse with a single PowerBeanTime as data, null until set.
 */
package com.valsalin.hoocharge.entity;

public class PowerBeanTimeResponse extends BaseResponse {
    private PowerBeanTime data;

    public PowerBeanTime getData() {
        return data;
    }

    public void setData(PowerBeanTime data) {
        this.data = data;
    }

}
