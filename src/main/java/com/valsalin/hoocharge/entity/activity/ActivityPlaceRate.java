/*
 * One place's discount entry within an activity period: place id, service and rate discounts, and
 * a last-modified value, all strings behind plain accessors.
 */
package com.valsalin.hoocharge.entity.activity;

import java.io.Serializable;

/**
 * <pre>
 * [{
 * "placeId":,//场站id
 * "serviceDiscount":,//服务费折扣
 * "rateDiscount":,//电费折扣
 * "lastModified":,//数据发生修改时间
 * }, ...]
 * </pre>
 */

public class ActivityPlaceRate implements Serializable{

    /**
     * Every field is a String; callers parse discounts and times themselves, and a field absent
     * from the input stays null.
     */
    private String lastModified;
    private String placeId;
    private String rateDiscount;
    private String serviceDiscount;

    public String getLastModified() {
        return lastModified;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getRateDiscount() {
        return rateDiscount;
    }

    public String getServiceDiscount() {
        return serviceDiscount;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setRateDiscount(String rateDiscount) {
        this.rateDiscount = rateDiscount;
    }

    public void setServiceDiscount(String serviceDiscount) {
        this.serviceDiscount = serviceDiscount;
    }
}
