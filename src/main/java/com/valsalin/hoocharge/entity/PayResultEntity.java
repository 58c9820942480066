package com.valsalin.hoocharge.entity;

/**
 * Payment outcome posted on RxBus: result 1 paid, 0 failed or cancelled.
 */
public class PayResultEntity {
    private int result;
    private String msg;

    public PayResultEntity(int result, String msg) {
        this.result = result;
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
