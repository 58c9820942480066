/*
 * Shows short, centred toasts on the application context, throttled by a static timestamp to at
 * most one per two seconds. The resource-id overload resolves the string and goes through the same
 * throttle.
 */
package com.valsalin.hoocharge.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.valsalin.hoocharge.common.AppContext;

public class ToastUtils {
    /**
     * Time of the last toast actually shown, in milliseconds; it starts at 0, so the first call is
     * shown.
     */
    private static long lastToastTime;

    /**
     * 显示Toast
     *
     * @param text 文本
     */
    public static void showToast(String text) {
        // 防止频繁调用提示
        if (StringUtils.isBlank(text)) {
            return;
        }
        long curTime = System.currentTimeMillis();
        // Suppressed calls leave the timestamp alone, and a clock that moved backwards resets the
        // throttle. For example, if the last toast was at 10,000, a call at 11,500 is skipped and
        // one at 12,000 is shown.
        if (curTime - lastToastTime >= 2 * 1000 || curTime < lastToastTime) {
            Toast toast = Toast.makeText(AppContext.getInstance(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            lastToastTime = curTime;
        }
    }

    public static void showToast(int resId) {
        Context context = AppContext.getInstance();
        String text = context.getString(resId);
        showToast(text);
    }

}
