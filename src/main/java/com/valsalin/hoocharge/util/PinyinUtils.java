package com.valsalin.hoocharge.util;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * 汉字拼音首字母，由系统的 ICU 汉字转拼音完成（Android 10 起）。
 */
public class PinyinUtils {

    private static Transliterator hanToLatin;

    /**
     * 每个字的拼音首字母（大写）：汉字取其拼音的首字母，字母与数字取其本身，其它为 "#"。
     * 空字符串得到 {"#"}。例如 "北京" 得到 {"B", "J"}。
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

    private static synchronized String getHead(char c) {
        String latin = String.valueOf(c);
        if (c >= 128 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (hanToLatin == null) {
                hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            latin = hanToLatin.transliterate(latin);
        }
        char head = latin.isEmpty() ? '#' : latin.charAt(0);
        if (head < 128 && Character.isLetterOrDigit(head)) {
            return String.valueOf(head).toUpperCase(Locale.ROOT);
        }
        return "#";
    }
}
