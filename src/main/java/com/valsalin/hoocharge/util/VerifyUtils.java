/*
 * Format checks for phone numbers, passwords and licence plates. isPlateValid checks length, then
 * looks up the first character in the car_province_array resource through isProvinceValid, then
 * matches the rest against a regex.
 */
package com.valsalin.hoocharge.util;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;

public class VerifyUtils {

    /**
     * 是否是符合规定的手机号码
     */
    public static boolean isMobileNum(String mobleNo) {
        if (mobleNo == null) {
            return false;
        }
        // Requires "1" followed by exactly ten digits. "12345678901" passes, while ten digits or a
        // leading "2" fail.
        String regEx = "^1\\d{10}$";// 宽松判断
        return mobleNo.matches(regEx);
    }

    public static boolean isValidPassword(String pwd) {
        if (pwd == null) {
            return false;
        }
        // 6-16位字母或数字
        String regex = "^[A-Za-z0-9]{6,16}$";
        return pwd.matches(regex);
    }

    /**
     * 判断车牌号字符串是否有效
     */
    public static boolean isPlateValid(String plateNo) {
        if (StringUtils.isBlank(plateNo)) {
            return false;
        }
        // 判断长度
        int length = plateNo.length();
        // Length 7 or 8 lines up with the remainder regex below: one province character plus 6 or
        // 7 characters.
        if ((length != 7) && (length != 8)) {
            return false;
        }
        // 判断前缀汉字
        String province = plateNo.substring(0, 1);
        if (!isProvinceValid(province)) {
            return false;
        }
        // 正则判断：大写字母开头，后续为数字字母混合 5，6位
        String regex = "^[A-Z][0-9A-Z]{5,6}$";
        // The remainder must start with an uppercase letter and contain only uppercase letters or
        // digits, so lowercase input fails.
        return plateNo.substring(1).matches(regex);
    }

    /**
     * 判断车牌号省份汉字是否有效
     */
    public static boolean isProvinceValid(String province) {
        if (StringUtils.isBlank(province)) {
            return false;
        }
        boolean valid = false;
        String[] provinceArray = AppContext.getInstance().getResources().getStringArray(R.array.car_province_array);
        for (String s : provinceArray) {
            // The match is an exact, case-sensitive equals against each resource entry, stopping
            // at the first hit.
            if (s.equals(province)) {
                valid = true;
                break;
            }
        }
        return valid;
    }
}
