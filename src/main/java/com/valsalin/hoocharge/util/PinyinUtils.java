package com.valsalin.hoocharge.util;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Locale;

/**
 * 汉字拼音首字母。
 */
public class PinyinUtils {

    /**
     * 每个字的拼音首字母（大写）：汉字取其第一个读音，字母与数字取其本身，其它为 "#"。
     * 空字符串得到 {"#"}。例如 "重庆" 得到 {"C", "Q"}。
     */
    public static String[] getHeadByString(String text) {
        if (text == null || text.isEmpty()) {
            return new String[]{"#"};
        }
        String[] heads = new String[text.length()];
        for (int i = 0; i < text.length(); i++) {
            heads[i] = getHead(text.charAt(i));
        }
        return heads;
    }

    private static String getHead(char c) {
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyins != null && pinyins.length > 0 && !pinyins[0].isEmpty()) {
            return pinyins[0].substring(0, 1).toUpperCase(Locale.ROOT);
        }
        if (Character.isLetterOrDigit(c) && c < 128) {
            return String.valueOf(c).toUpperCase(Locale.ROOT);
        }
        return "#";
    }
}
