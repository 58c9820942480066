/*
 * Holds a binding result: a Boolean bind status, a mobile number string and a review status
 * string, each null until set.
 */
package com.valsalin.hoocharge.entity;

public class PrivateBindInfoEntity {
    private Boolean bindStatus;
    private String mobile;
    /**
     * reviewStatus is a String, not an enum, so any value set here is kept as is.
     */
    private String reviewStatus;
    public Boolean getBindStatus() {
        return bindStatus;
    }
    public String getMobile() {
        return mobile;
    }
    public String getReviewStatus() {
        return reviewStatus;
    }
    public void setBindStatus(Boolean bindStatus) {
        this.bindStatus = bindStatus;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }
    
}
