/*
 * Read-only WeChat payment order that PayOrder extends; with no setters or constructor, Gson fills
 * its private fields from JSON.
 */
package com.valsalin.hoocharge.entity.payorder;

import com.google.gson.annotations.SerializedName;

public class WXPayOrder {
    private String appid;
    private String noncestr;
    /**
     * package is a Java keyword, so the annotation maps that JSON key onto this field.
     */
    @SerializedName("package")
    private String packageEscape;
    private String partnerid;
    private String prepayid;
    private String sign;
    private Long timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageEscape() {
        return packageEscape;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
