/*
 * Extends BaseResponse with a single MallAd payload held in data.
 */
package com.valsalin.hoocharge.entity;

public class MallAdResponse extends BaseResponse {

    private MallAd data;

    public MallAd getData() {
        return data;
    }

    public void setData(MallAd data) {
        this.data = data;
    }
}
