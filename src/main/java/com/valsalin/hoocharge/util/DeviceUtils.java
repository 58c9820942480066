/*
 * Static device facts from Build and system settings, plus a double-click check whose last-click
 * time is one static field shared by every caller in the process.
 */
package com.valsalin.hoocharge.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

/**
 * 设备信息与重复点击判断。
 */
public class DeviceUtils {

    private static final int FAST_CLICK_INTERVAL = 1000;

    /**
     * Shared by all callers, so a tap on one button and then another within the interval counts as
     * fast.
     */
    private static long lastClickTime;

    /**
     * 距上次调用不足一秒即为重复点击
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(FAST_CLICK_INTERVAL);
    }

    /**
     * 距上次调用不足 interval 毫秒即为重复点击；每次调用都记下本次时间
     */
    public static synchronized boolean isFastDoubleClick(int interval) {
        // Time since boot, which does not change when the wall clock is reset.
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 means the first call is never fast. The time is recorded even for a
        // fast call, so taps at 0, 800 and 1600 ms make both later taps fast.
        boolean fast = lastClickTime > 0 && now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform dimension by name and returns 0 when the platform has none.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
