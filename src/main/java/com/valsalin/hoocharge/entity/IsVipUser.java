/*
 * Links a Long uid with an Integer isActivityUser code. Both are boxed, so a missing value is
 * null, and unboxing it throws NullPointerException.
 */
package com.valsalin.hoocharge.entity;

public class IsVipUser {
    private Integer isActivityUser;
    private Long uid;

    public Integer getIsActivityUser() {
        return isActivityUser;
    }

    public Long getUid() {
        return uid;
    }

    public void setIsActivityUser(Integer isActivityUser) {
        this.isActivityUser = isActivityUser;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
