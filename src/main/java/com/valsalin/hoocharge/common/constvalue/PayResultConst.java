/*
 * Payment outcome codes: failure 0, success 1, and NO_APP at -1.
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 表示支付结果。
 */

public class PayResultConst {
    public static final int FAIL = 0;
    public static final int SUCCESS = 1;
    public static final int NO_APP = -1;
}
