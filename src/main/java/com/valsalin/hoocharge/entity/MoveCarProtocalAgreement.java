/*
 * Holds a uid and an agree value; agree is a boxed Integer code, not a boolean, and may be null.
 */
package com.valsalin.hoocharge.entity;

public class MoveCarProtocalAgreement {

    private Integer agree;
    private Long uid;

    public Integer getAgree() {
        return agree;
    }

    public Long getUid() {
        return uid;
    }

    public void setAgree(Integer agree) {
        this.agree = agree;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
