/*
 * Response envelope whose data is a raw string.
 */
package com.valsalin.hoocharge.entity;

public class ThirdPartAdResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
