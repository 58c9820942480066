/*
 * Unlike the sibling response classes, it does not extend BaseResponse and carries only the data
 * field.
 */
package com.valsalin.hoocharge.entity;

public class PrivateBindInfoResponse {
    private PrivateBindInfoEntity data;

    public PrivateBindInfoEntity getData() {
        return data;
    }

    public void setData(PrivateBindInfoEntity data) {
        this.data = data;
    }
}
