/*
 * Extends BaseResponse with one Score as data, null until set.
 */
package com.valsalin.hoocharge.entity;

public class ScoreResponse extends BaseResponse {
    private Score data;

    public Score getData() {
        return data;
    }

    public void setData(Score data) {
        this.data = data;
    }
}
