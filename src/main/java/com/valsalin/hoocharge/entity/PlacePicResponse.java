/*
 * Extends BaseResponse, holding one PlacePic as data, null until set.
 */
package com.valsalin.hoocharge.entity;

public class PlacePicResponse extends BaseResponse {
    private PlacePic data;

    public PlacePic getData() {
        return data;
    }

    public void setData(PlacePic data) {
        this.data = data;
    }

}
