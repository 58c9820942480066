/*
 * Holds the banner entries as a plain array; the setter keeps the array it is given, and rows
 * stays null until it is set.
 */
package com.valsalin.hoocharge.entity.servicebanner;

/**
 * 服务页面Banner
 */
public class ServiceBannerRows {
    private ServiceBanner[] rows;

    public ServiceBanner[] getRows() {
        return rows;
    }

    public void setRows(ServiceBanner[] rows) {
        this.rows = rows;
    }
}
