package com.valsalin.hoocharge.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额、电量等小数的取舍与格式化。结果去掉末尾的0，如 12.50 显示为 "12.5"。
 */
public class MathUtils {

    private static BigDecimal toDecimal(float value) {
        // 按 float 的十进制写法取值，避免 0.1f 之类的二进制误差影响取舍
        return new BigDecimal(Float.toString(value));
    }

    private static String format(BigDecimal value, int digits, RoundingMode mode) {
        BigDecimal result = value.setScale(digits, mode).stripTrailingZeros();
        if (result.signum() == 0) {
            return "0";
        }
        return result.toPlainString();
    }

    /**
     * 向上取到 digits 位小数
     */
    public static String formatDecimalCeilToString(float value, int digits) {
        return format(toDecimal(value), digits, RoundingMode.CEILING);
    }

    /**
     * 向下取到 digits 位小数
     */
    public static String formatDecimalFloorToString(float value, int digits) {
        return format(toDecimal(value), digits, RoundingMode.FLOOR);
    }

    /**
     * 四舍五入到 digits 位小数
     */
    public static String formatDecimalRoundToString(float value, int digits) {
        return format(toDecimal(value), digits, RoundingMode.HALF_UP);
    }

    /**
     * 先四舍五入到第五位小数消去运算误差，再向上取到两位小数，如 1.10000002 得 "1.1"，1.101 得 "1.11"
     */
    public static String formatDecimalCeilToStringPreciseFive(float value) {
        return format(toDecimal(value).setScale(5, RoundingMode.HALF_UP), 2, RoundingMode.CEILING);
    }

    /**
     * 四舍五入到两位小数
     */
    public static float roundTwoAccurate(float value) {
        return toDecimal(value).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * 去掉末尾的0，如 30.0 得 "30"
     */
    public static String deleteZero(float value) {
        BigDecimal result = toDecimal(value).stripTrailingZeros();
        return result.signum() == 0 ? "0" : result.toPlainString();
    }
}
