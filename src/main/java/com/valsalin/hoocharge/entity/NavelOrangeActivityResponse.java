/*
 * Carries a NavelOrangeActivity as data on top of BaseResponse, with data null until setData
 * stores one.
 */
package com.valsalin.hoocharge.entity;

public class NavelOrangeActivityResponse extends BaseResponse {
    private NavelOrangeActivity data;

    public NavelOrangeActivity getData() {
        return data;
    }

    public void setData(NavelOrangeActivity data) {
        this.data = data;
    }
}
