/*
 * Picks between the platform toast and the WindowManager-based CustomToast according to whether
 * notifications are enabled, then forwards every IToast call to that delegate. The choice is kept
 * in the static useSystemToast and recomputed at each construction on API 19 and above. Below that
 * it keeps its previous value, -1 at first, which selects CustomToast. The setters return the
 * delegate's result, so chained calls go on the delegate rather than on this wrapper.
 */
package com.valsalin.hoocharge.widget.toastcompat;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;

import com.valsalin.hoocharge.common.util.NotificationsUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 兼容通知权限toast
 */

public class ToastCompat implements IToast {
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    private IToast delegate;

    private static int useSystemToast = -1;

    public ToastCompat(Context context) {
        // Passes a null message and a duration of -1, which CustomToast clamps to 0 ms; callers
        // are expected to set text and duration afterwards.
        this(context, null, -1);
    }

    ToastCompat(Context ctx, String message, int duration) {
        if (Build.VERSION.SDK_INT >= 19) {
            // Disabled notifications give 1 and select CustomToast; enabled give 0 and select the
            // platform toast. The check comes from NotificationsUtils, not from
            // isNotificationEnabled below.
            useSystemToast = !NotificationsUtils.isNotificationEnabled() ? 1 : 0;
        }
        if (useSystemToast == 0) {
            delegate = SystemToast.makeText(ctx, message, duration);
        } else {
            delegate = CustomToast.makeText(ctx, message, duration);
        }
    }

    /**
     * Looks up checkOpNoThrow and the OP_POST_NOTIFICATION constant by reflection and compares
     * this app's mode for that op with MODE_ALLOWED. Any reflection failure is logged and treated
     * as enabled.
     */
    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps =(AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try{
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod
                    ("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField
                    ("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        }catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }

    public static IToast makeText(Context context, String text, int duration) {
        return new ToastCompat(context, text, duration);
    }

    public static IToast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getString(resId), duration);
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public IToast setDuration(long duration) {
        return delegate.setDuration(duration);
    }

    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        return delegate.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public IToast setMargin(float horizontalMargin, float verticalMargin) {
        return delegate.setMargin(horizontalMargin, verticalMargin);
    }

    @Override
    public IToast setText(String text) {
        return delegate.setText(text);
    }

    @Override
    public IToast setView(View view) {
        return delegate.setView(view);
    }

    @Override
    public void show() {
        delegate.show();
    }
}
