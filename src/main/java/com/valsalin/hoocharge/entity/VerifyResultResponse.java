/*
 * Adds a VerifyResult data field to BaseResponse; getData returns null until setData is called.
 */
package com.valsalin.hoocharge.entity;

public class VerifyResultResponse extends BaseResponse {

    /**
     * isVerify : 1
     * tradeNo : 12345
     */

    private VerifyResult data;

    public VerifyResult getData() {
        return data;
    }

    public void setData(VerifyResult data) {
        this.data = data;
    }

}
