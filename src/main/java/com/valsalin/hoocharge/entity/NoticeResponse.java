/*
 * Response envelope whose data is a single Notice object.
 */
package com.valsalin.hoocharge.entity;

public class NoticeResponse extends BaseResponse {
    private Notice data;

    public Notice getData() {
        return data;
    }
}
