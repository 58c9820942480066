/*
 * Static date helpers that use the default time zone and locale: midnight today, a same-day check
 * and the message timestamps built on it, and two renderings of a seconds count.
 */
package com.valsalin.hoocharge.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时长的格式化。
 */
public class DateUtils {

    /**
     * 今天零点的毫秒时间
     */
    public static long getStartTimeOfDay() {
        Calendar calendar = Calendar.getInstance();
        // Local fields are zeroed, so a call at 15:42 returns 00:00:00.000 of the same local day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // Compares year and day of year, so 31 December and the next 1 January are different days.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 消息时间：今天显示 "HH:mm"，今年显示 "MM-dd HH:mm"，更早显示 "yyyy-MM-dd"
     */
    public static String getMessageTime(Date date) {
        Date now = new Date();
        String pattern;
        if (isSameDay(date, now)) {
            pattern = "HH:mm";
        } else {
            Calendar c1 = Calendar.getInstance();
            c1.setTime(date);
            Calendar c2 = Calendar.getInstance();
            // c2 holds the current time, so only the year decides between the two longer patterns.
            pattern = c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 时长文字，如 3725 秒为 "1小时2分钟"，不足一分钟为 "0分钟"
     */
    public static String secondsToDurationTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
    }

    /**
     * 计时格式，如 3725 秒为 "01:02:05"
     */
    public static String secondsToDurationTime2(int seconds) {
        // %02d sets a minimum width, so hours are not capped: 360000 s gives "100:00:00".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
