/*
 * Wraps a NewYearRedPackage as data and implements Serializable; it does not extend BaseResponse,
 * and data is null until set.
 */
package com.valsalin.hoocharge.entity.activity;

import java.io.Serializable;

/**
 * 领取红包返回的数据
 */

public class NewYearRedPackageResponse implements Serializable {

    private NewYearRedPackage data;

    public NewYearRedPackage getData() {
        return data;
    }

    public void setData(NewYearRedPackage data) {
        this.data = data;
    }
}
