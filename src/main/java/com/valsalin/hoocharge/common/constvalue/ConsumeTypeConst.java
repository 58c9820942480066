package com.valsalin.hoocharge.common.constvalue;

/**
 * 支付方式
 */

public class ConsumeTypeConst {
    /**
     * HOO币
     */
    public static final String HOO = "HOO";
}
