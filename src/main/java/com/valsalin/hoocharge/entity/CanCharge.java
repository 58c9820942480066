/*
 * Holds the answer to whether charging may start: a can flag, a result code and message, and the
 * pid and uid it refers to.
 */
package com.valsalin.hoocharge.entity;

public class CanCharge {

    private Integer can;
    private Integer code;
    private String message;
    private String pid;
    private Integer uid;

    public Integer getCan() {
        return can;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPid() {
        return pid;
    }

    public Integer getUid() {
        return uid;
    }

    public void setCan(Integer can) {
        this.can = can;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    /**
     * 是否可以充电
     */
    public static class Value {
        /**
         * Values to compare getCan() against; getCan() returns a boxed Integer, so check it for
         * null before unboxing.
         */
        public static final int CAN_NO = 0;   //不能充电
        public static final int CAN_YES = 1;   //可以充电
    }
}
