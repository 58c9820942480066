package com.valsalin.hoocharge.util;

import android.content.pm.PackageManager;

/**
 * 权限申请结果的判断。
 */
public class PermissionUtils {

    /**
     * 所有权限都已授予（结果为空视为未授予）
     */
    public static boolean isPermissionGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 至少有一个权限被拒绝
     */
    public static boolean isPermissionDenied(int[] grantResults) {
        if (grantResults == null) {
            return false;
        }
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
