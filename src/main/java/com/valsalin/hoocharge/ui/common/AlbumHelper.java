/*
 * Starts a system image picker and turns its result into an image URI. Each open overload chooses
 * one of two paths when it is called: if the SDK is below 19 or isMiui() is true, it uses
 * ACTION_GET_CONTENT with REQUEST_CODE_SELECT_ALBUM; otherwise it uses ACTION_OPEN_DOCUMENT with
 * REQUEST_CODE_SELECT_ALBUM_KITKAT. The caller passes the requestCode and Intent from
 * onActivityResult to getUriFromResult. That method checks the code against the same device test
 * through isOpenActivityResult, so open and the result handling must run on the same device state.
 */
package com.valsalin.hoocharge.ui.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.Logger;
import com.valsalin.hoocharge.util.SelectImagePath;
import com.valsalin.hoocharge.util.SystemUtils;

public class AlbumHelper {
	private static final String TAG = AlbumHelper.class.getSimpleName();

	/**
	 * Request code for the ACTION_GET_CONTENT path; its result URI is returned as is.
	 */
	public static final int REQUEST_CODE_SELECT_ALBUM = 1234;

	/**
	 * Request code for the ACTION_OPEN_DOCUMENT path; its result URI is converted through
	 * SelectImagePath.
	 */
	public static final int REQUEST_CODE_SELECT_ALBUM_KITKAT = 4321;

	/**
	 * 判断是否为MIUI，MIUI 上使用旧版相册调用方式
	 */
	private static boolean isMiui() {
		return SystemUtils.isMIUI();
	}

	/**
	 * Returns null when the code does not belong to this device's path or when the result has no
	 * data URI. For example, on SDK 21 with isMiui() false, code 1234 gives null even if data is
	 * present.
	 */
	public static Uri getUriFromResult(Context context, int requestCode, Intent data) {
		if (!isOpenActivityResult(requestCode)) {
			Logger.debug(TAG, "request code is " + requestCode + ", it's not open album request");
			return null;
		}
		if (data == null || data.getData() == null) {
			Logger.debug(TAG, "data or data.getData is null");
			return null;
		}

		// Old path: the content URI from ACTION_GET_CONTENT goes back unchanged.
		if (requestCode == REQUEST_CODE_SELECT_ALBUM) {
			return data.getData();
		}

		// build 4.4 后
		Uri originalUri = data.getData();
		Uri path = SelectImagePath.getUri(context, originalUri);
		if (Logger.isDebugEnabled()) {
			Logger.debug(TAG, " Original uri is " + originalUri);
			Logger.debug(TAG, " new uri is " + path);
		}
		// If the newer conversion gives null, the pre-19 conversion is tried on the same URI. The
		// result can still be null.
		if (path == null) {
			path = SelectImagePath.getUriBefore19(context, originalUri);
		}
		return path;
	}

	/**
	 * True only for the code that open() would use on this device. Each path rejects the other
	 * path's code, so 4321 on SDK 16 returns false.
	 */
	public static boolean isOpenActivityResult(int requestCode) {
		if ((Build.VERSION.SDK_INT < 19 || isMiui()) && requestCode == REQUEST_CODE_SELECT_ALBUM) {
			return true;
		}
		if ((Build.VERSION.SDK_INT >= 19 && !isMiui()) && requestCode == REQUEST_CODE_SELECT_ALBUM_KITKAT) {
			return true;
		}
		return false;
	}

	public static void open(Activity activity) {
		open(activity, null);
	}

	/**
	 * A null title falls back to the chooser title string resource. createChooser shows the app
	 * list every time, even when the user has set a default picker.
	 */
	public static void open(Activity activity, String title) {
		if (title == null) {
			title = AppContext.getInstance().getString(R.string.charge_choose_image_dialog_title);
		}

		if (Build.VERSION.SDK_INT < 19 || isMiui()) {
			// Below build 4.4, or MIUI
			Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
			galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
			galleryIntent.setType("image/*");
			activity.startActivityForResult(Intent.createChooser(galleryIntent, title), REQUEST_CODE_SELECT_ALBUM);
		} else {
			Logger.debug(TAG, "Android API is higher than KITKAT, open album use Intent.ACTION_OPEN_DOCUMENT");
			// above build 4.4, and not MIUI
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			activity.startActivityForResult(Intent.createChooser(intent, title), REQUEST_CODE_SELECT_ALBUM_KITKAT);
		}
	}

	public static void open(Fragment fragment) {
		open(fragment, null);
	}

	/**
	 * Same branches as the Activity overload, but the result goes to this fragment's
	 * onActivityResult, not the host Activity's.
	 */
	public static void open(Fragment fragment, String title) {
		if (title == null) {
			title = AppContext.getInstance().getString(R.string.charge_choose_image_dialog_title);
		}
		if (Build.VERSION.SDK_INT < 19 || isMiui()) {
			// Below build 4.4, or MIUI
			Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
			galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
			galleryIntent.setType("image/*");
			fragment.startActivityForResult(Intent.createChooser(galleryIntent, title), REQUEST_CODE_SELECT_ALBUM);
		} else {

			Logger.debug(TAG, "Android API is higher than KITKAT, open album use Intent.ACTION_OPEN_DOCUMENT");
			// above build 4.4, and not MIUI
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			fragment.startActivityForResult(Intent.createChooser(intent, title), REQUEST_CODE_SELECT_ALBUM_KITKAT);
		}
	}

	/**
	 * The androidx Fragment version has no one-argument overload, so callers pass null to get the
	 * default title.
	 */
	public static void open(androidx.fragment.app.Fragment fragment, String title) {

		if (title == null) {
			title = AppContext.getInstance().getString(R.string.charge_choose_image_dialog_title);
		}
		if (Build.VERSION.SDK_INT < 19 || isMiui()) {
			// Below build 4.4, or MIUI
			Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
			galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
			galleryIntent.setType("image/*");
			fragment.startActivityForResult(Intent.createChooser(galleryIntent, title), REQUEST_CODE_SELECT_ALBUM);
		} else {
			Logger.debug(TAG, "Android API is higher than KITKAT, open album use Intent.ACTION_OPEN_DOCUMENT");
			// above build 4.4, and not MIUI
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			fragment.startActivityForResult(Intent.createChooser(intent, title), REQUEST_CODE_SELECT_ALBUM_KITKAT);
		}
	}
}
