/*
 * Extends BaseResponse with one MoveCarProtocalAgreement payload held in data and returned
 * unchanged.
 */
package com.valsalin.hoocharge.entity;

public class MoveCarProtocalAgreementResponse extends BaseResponse {

    private MoveCarProtocalAgreement data;

    public MoveCarProtocalAgreement getData() {
        return data;
    }

    public void setData(MoveCarProtocalAgreement data) {
        this.data = data;
    }
}
