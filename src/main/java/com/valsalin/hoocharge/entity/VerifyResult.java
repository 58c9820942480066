/*
 * Holds a verification result as two strings; isVerify is text, so the sample flag must be
 * compared as "1", not as the integer 1.
 */
package com.valsalin.hoocharge.entity;

public class VerifyResult {


    /**
     * isVerify : 1
     * tradeNo : 12345
     */

    private String isVerify;
    private String tradeNo;

    public String getIsVerify() {
        return isVerify;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
