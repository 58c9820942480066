/*
 * Wraps one IsVipUser as data, alongside BaseResponse; it is null until set.
 */
package com.valsalin.hoocharge.entity;

public class IsVipUserResponse extends BaseResponse {
    private IsVipUser data;

    public IsVipUser getData() {
        return data;
    }

    public void setData(IsVipUser data) {
        this.data = data;
    }
}
