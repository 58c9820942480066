/*
 * Response envelope whose data is a single boxed Boolean.
 */
package com.valsalin.hoocharge.entity;

public class CarModelStatisticShowResponse extends BaseResponse {
    private Boolean data;

    public Boolean getData() {
        return data;
    }
}
