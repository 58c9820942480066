/*
 * Android device and app helpers: a free external storage check, reading a system property by
 * running getprop, spotting MIUI, testing whether a package has a launchable activity, and opening
 * the notification settings screen or another app's launch activity. Several use the shared
 * AppContext instance instead of a passed-in context.
 */
package com.valsalin.hoocharge.common.util;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 系统相关的工具类
 */
public class SysUtils {

	private static final String TAG = SysUtils.class.getSimpleName();

	/**
	 * 检查sdcard剩余空间是否满足规定空间
	 */
	public static boolean EnoughSpaceOnSdCard(long dataSize) {
		String sdcard = Environment.getExternalStorageState();
		// Unmounted or absent storage reports not enough space.
		if (!sdcard.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}
		long size = 0;
		File sdcardDir = Environment.getExternalStorageDirectory();
		StatFs sf = new StatFs(sdcardDir.getPath());
		@SuppressWarnings("deprecation")
		long blockSize = sf.getBlockSize();

		@SuppressWarnings("deprecation")
		long blocks = sf.getAvailableBlocks();
		// Available bytes are free blocks times block size, e.g. 1000 blocks of 4096 bytes give
		// 4,096,000; the check below is strict, so a request equal to the free space fails.
		size = blocks * blockSize;

		return (dataSize < size);
	}

	public static String getSystemProperty(String propName) {
		String line;
		BufferedReader input = null;
		Process p = null;
		try {
			// Runs the getprop command and keeps only its first output line; an IOException yields
			// null, and the finally block closes the reader and destroys the process in every
			// case.
			p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
			if (p != null) {
				p.destroy();
			}
		}
		return line;
	}

	public static boolean isMIUI() {
		// A null result from getSystemProperty counts as blank, so a failed lookup reads as not
		// MIUI.
		return !StringUtils.isBlank(getSystemProperty("ro.miui.ui.version.name"));
	}

	/**
	 * 检测app是否安装
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
		// A package without a launch intent counts as not installed.
		if (launchIntent == null) {
			return false;
		}
		List<ResolveInfo> apps = pm.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY);
		return (apps.size() > 0);
	}

	/**
	 * 打开系统消息通知
	 */
	public static boolean openNotificationSettings(Context context) {
		// Before API 21 the screen is not opened and false is returned.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			Logger.debug(TAG, "SDK版本小于21不能打开通知界面");
			return false;
		}

		try {
			Intent intent = new Intent();
			intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
			// These extras name this app's package and uid from AppContext, not the package of the
			// passed context.
			intent.putExtra("app_package", AppContext.getInstance().getPackageName());
			intent.putExtra("app_uid", AppContext.getInstance().getApplicationInfo().uid);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.error(TAG, e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * 进入应用
	 *
	 * @param packageName 包名
	 */
	public static void startAPP(String packageName) {
		Application app = AppContext.getInstance();
		try {
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(packageName);
			// Any exception from the lookup or the start is logged and swallowed, so the caller
			// learns nothing either way.
			app.startActivity(intent);
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage());
		}
	}

}
