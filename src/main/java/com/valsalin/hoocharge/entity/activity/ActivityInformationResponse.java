/*
 * Wraps an ActivityInformation as data; unlike most responses here it does not extend
 * BaseResponse, and it implements Serializable.
 */
package com.valsalin.hoocharge.entity.activity;

import java.io.Serializable;

public class ActivityInformationResponse implements Serializable{

    private ActivityInformation data;

    public ActivityInformation getData() {
        return data;
    }

    public void setData(ActivityInformation data) {
        this.data = data;
    }
}
