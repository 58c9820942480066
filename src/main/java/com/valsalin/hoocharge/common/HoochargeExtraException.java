/*
 * Extends the project exception with an extra object of any type, which the code that catches it
 * can read back.
 */
package com.valsalin.hoocharge.common;

/**
 * 自定义项目异常，增加额外数据项extra，方便在方法调用链中传递扩展数据
 */
public class HoochargeExtraException extends HoochargeException {
    /**
     * 保存一些额外的数据
     */
    private Object extra;

    /**
     * Leaves both errorCode and extra null until setExtra is called.
     */
    public HoochargeExtraException(String message) {
        super(message);
    }

    public HoochargeExtraException(Integer errorCode, String message) {
        super(errorCode, message);
    }

    public HoochargeExtraException(Integer errorCode, String message, Object extra) {
        // Passes through the two-argument constructor, then stores extra; the other constructors
        // leave extra null.
        this(errorCode, message);
        this.extra = extra;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
