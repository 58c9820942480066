/*
 * Adds a single LadderTaskEntity payload, held in data, to the fields inherited from BaseResponse.
 */
package com.valsalin.hoocharge.entity;

public class LadderTaskResponse extends BaseResponse {

    private LadderTaskEntity data;

    public LadderTaskEntity getData() {
        return data;
    }

    public void setData(LadderTaskEntity data) {
        this.data = data;
    }
}
