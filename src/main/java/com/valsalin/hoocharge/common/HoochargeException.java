/*
 * Checked exception carrying an optional numeric error code next to its message.
 */
package com.valsalin.hoocharge.common;

/**
 * 自定义的项目异常类，避免直接使用Exception而方便加入自定义的逻辑
 */
@SuppressWarnings("serial")
public class HoochargeException extends Exception {
    //异常编码
    private Integer errorCode;

    public HoochargeException(String message) {
        // The message-only form leaves errorCode null, so getErrorCode callers must handle null.
        this(null, message);
    }

    public HoochargeException(Integer errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public Integer getErrorCode() {
        return errorCode;
    }
}
