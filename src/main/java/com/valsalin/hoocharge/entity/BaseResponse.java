package com.valsalin.hoocharge.entity;

/**
 * Envelope of every server answer: code 0 is success (BaseRequest2.lift turns any other code into
 * a HoochargeException); subclasses add the typed data field.
 */
public class BaseResponse {
    private Integer code;
    private String message;
    private Long timestamp;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
