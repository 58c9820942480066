package com.valsalin.hoocharge.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.valsalin.hoocharge.support.data.local.sp.SPData;

import java.util.UUID;

/**
 * 手机信息：屏幕尺寸、系统栏高度、厂商、型号与本机标识。
 */
public class PhoneInfoUtils {

    public static int getScreenWidth(Activity activity) {
        return getRealMetrics(activity).widthPixels;
    }

    /**
     * 整个屏幕的高度，含状态栏与导航栏
     */
    public static int getScreenHeight(Activity activity) {
        return getRealMetrics(activity).heightPixels;
    }

    /**
     * 应用可用的高度，不含状态栏与导航栏
     */
    public static int getContentHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels - getStatusBarHeight(activity);
    }

    public static int getStatusBarHeight(Activity activity) {
        return getSystemDimension(activity, "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return getSystemDimension(activity, "navigation_bar_height");
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 本机标识：首次调用时生成并保存，之后不变
     */
    public static synchronized String getUUID() {
        SPData spData = new SPData();
        String uuid = spData.getUUID();
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            spData.saveUUID(uuid);
        }
        return uuid;
    }

    private static DisplayMetrics getRealMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    private static int getSystemDimension(Activity activity, String name) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
