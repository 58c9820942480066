/*
 * Carries one Exhibition as data on top of BaseResponse; it is null until setData is called.
 */
package com.valsalin.hoocharge.entity;

/**
 * <p>Package:com.valsalin.hoocharge.entity</p>
 */
public class ExhibitionResponse extends BaseResponse {
    private Exhibition data;

    public Exhibition getData() {
        return data;
    }

    public void setData(Exhibition data) {
        this.data = data;
    }
}
