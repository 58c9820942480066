/*
 * Response envelope whose data is a list of CardEntity.
 */
package com.valsalin.hoocharge.entity;

import java.util.List;

public class CanChargePackageResponse extends BaseResponse {
    private List<CardEntity> data;

    public List<CardEntity> getData() {
        return data;
    }
}
