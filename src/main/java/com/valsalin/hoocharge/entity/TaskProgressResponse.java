/*
 * Response envelope whose data is a single boxed Float.
 */
package com.valsalin.hoocharge.entity;

public class TaskProgressResponse extends BaseResponse {
    private Float data;

    public Float getData() {
        return data;
    }
}
