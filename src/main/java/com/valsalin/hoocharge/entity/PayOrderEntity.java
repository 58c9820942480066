/*
 * Payment order made of an order id, a pay type and an ArgsBean holding the arguments for that pay
 * type. ArgsBean keeps every provider's fields side by side as strings, and the ones a pay type
 * does not use stay null.
 */
package com.valsalin.hoocharge.entity;

import com.google.gson.annotations.SerializedName;

public class PayOrderEntity {
    private ArgsBean args;
    private String orderId;
    /**
     * Boxed Integer that decides which ArgsBean fields apply.
     */
    private Integer payType;

    public ArgsBean getArgs() {
        return args;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getPayType() {
        return payType;
    }

    /**
     * Payment arguments by pay type: WeChat (appid ... timestamp), Alipay (args), UnionPay (tn), ABC (token).
     */
    public static class ArgsBean {
        private String appid;
        private String args;
        private String noncestr;
        /**
         * package is a Java keyword, so SerializedName maps the JSON key package onto this field.
         */
        @SerializedName("package")
        private String packageEscape;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;
        private String tn;
        private String token;

        public String getAppid() {
            return appid;
        }

        public String getArgs() {
            return args;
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

        public String getTimestamp() {
            return timestamp;
        }

        public String getTn() {
            return tn;
        }

        public String getToken() {
            return token;
        }
    }
}
