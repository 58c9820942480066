/*
 * Pairs a user id with a Long integral value; both are wrappers, so either can be null, and
 * unboxing a null one throws NullPointerException.
 */
package com.valsalin.hoocharge.entity;

public class Score {
    private Long integral;
    private Long uid;

    public Long getIntegral() {
        return integral;
    }
    public Long getUid() {
        return uid;
    }
    public void setIntegral(Long integral) {
        this.integral = integral;
    }
    public void setUid(Long uid) {
        this.uid = uid;
    }

}
