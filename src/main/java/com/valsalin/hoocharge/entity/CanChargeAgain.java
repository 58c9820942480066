/*
 * Holds the result of a repeated charge request: can flag, code, message, pid and uid, set and
 * read through plain accessors.
 */
package com.valsalin.hoocharge.entity;

/**
 * 再次请求充电 返回实体类
 */
public class CanChargeAgain {
    private Integer can;
    private Integer code;
    private String message;
    private String pid;
    /**
     * uid is a Long here, whereas CanCharge stores it as an Integer.
     */
    private Long uid;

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

    public Long getUid() {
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

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
