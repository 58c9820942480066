/*
 * Wraps a CardCount as the data payload of a BaseResponse.
 */
package com.valsalin.hoocharge.entity;

public class CardCountResponse extends BaseResponse {
    private CardCount data;

    public CardCount getData() {
        return data;
    }

    public void setData(CardCount data) {
        this.data = data;
    }
}
