/*
 * Trade record type codes: prepaid recharge 1, charging 2, mall 3.
 */
package com.valsalin.hoocharge.common.constvalue;

/**
 * 记录订单成交
 * 1充值订单 2充电订单 3商城订单
 */

public class TradeTypeConst {
    public static final int PREPAID = 1;
    public static final int CHARGE = 2;
    public static final int MALL = 3;
}
