package com.valsalin.hoocharge.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算。
 */
public class ScreenUtils {

    /**
     * 宽屏模式下内容按 375dp 宽居中显示
     */
    private static final float WIDE_SCREEN_CONTENT_DP = 375f;

    /**
     * 宽度不小于该值（dp）的屏幕为宽屏（平板、折叠屏展开）
     */
    private static final int WIDE_SCREEN_MIN_DP = 600;

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isWideScreenMode(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density >= WIDE_SCREEN_MIN_DP;
    }

    /**
     * 对话框宽度：宽屏时为 375dp，否则为屏幕宽度
     */
    public static int getDialogScreenWidth(Context context) {
        if (context instanceof Activity && isWideScreenMode((Activity) context)) {
            return dip2px(context, WIDE_SCREEN_CONTENT_DP);
        }
        return getScreenWidth(context);
    }
}
