/*
 * Reports whether the app may post notifications by asking AppOpsManager, through reflection,
 * about the notification op for this app's uid and package, both taken from the shared AppContext
 * instance.
 */
package com.valsalin.hoocharge.common.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 获取通知相关的工具类
 */
public class NotificationsUtils {

	private static final String TAG = NotificationsUtils.class.getSimpleName();

	/**
	 * 检查应用的通知是否打开
	 */
	public static boolean isNotificationEnabled() {
		// Before API 19 the check cannot be made, so the method assumes notifications are on.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			Logger.warn(TAG, "SDK版本小于19，无法获取通知是否打开");
			return true;
		}

		Context context = AppContext.getInstance();
		AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		ApplicationInfo appInfo = context.getApplicationInfo();
		String pkg = context.getApplicationContext().getPackageName();
		int uid = appInfo.uid;
		Class appOpsClass = null;
		try {
			// checkOpNoThrow and OP_POST_NOTIFICATION are looked up by name; any failure to find
			// or call them lands in the catch blocks and the method returns false.
			appOpsClass = Class.forName(AppOpsManager.class.getName());
			Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", //
					Integer.TYPE, Integer.TYPE, String.class);
			Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
			// The field is static, so Field.get ignores the Integer.class argument and returns the
			// op code, which is unboxed to int.
			int value = (int) opPostNotificationValue.get(Integer.class);
			// Only MODE_ALLOWED counts as enabled; every other mode returns false.
			return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
		} catch (ClassNotFoundException e) {
			Logger.error(TAG, e.getMessage());
		} catch (NoSuchMethodException e) {
			Logger.error(TAG, e.getMessage());
		} catch (NoSuchFieldException e) {
			Logger.error(TAG, e.getMessage());
		} catch (InvocationTargetException e) {
			Logger.error(TAG, e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.error(TAG, e.getMessage());
		}
		return false;
	}
}
