/*
 * Static helpers that turn server status codes into user feedback and decorate URLs with common
 * query parameters. handleStatus routes a 401 to handleLoginTimeout, which dismisses any earlier
 * login-expired dialog held in the static loginTimeoutDialog before showing a new one;
 * handleChargingMoneyNotEnough shows balance dialogs whose recharge button opens a web page. Every
 * dialog path first bails out when the activity is finishing or, for a BaseActivity, already
 * destroyed.
 */
package com.valsalin.hoocharge.common.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.AppConfig;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.Logger;
import com.valsalin.hoocharge.common.MyScreenManager;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.entity.statistics.StatisticsPageEnum;
import com.valsalin.hoocharge.support.MyApp;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.ui.MainTabActivity;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.widget.toastcompat.ToastCompat;

import java.net.URL;
import java.util.Locale;

public class HttpUtils {
	private static final String TAG = "HttpUtils";
	/**
	 * Last login-expired dialog shown; kept so that a second 401 replaces it rather than stacking
	 * another.
	 */
	private static Dialog loginTimeoutDialog = null;

	/**
	 * 根据状态码显示充电余额不足相关的提示框
	 */
	public static void handleChargingMoneyNotEnough(final Activity activity,
			final Integer status, DialogInterface.OnClickListener listener) {
		// 当前上下文为空，或者页面出错
		if (status == null || activity == null || activity.isFinishing()) {
			return;
		}
		if (activity instanceof BaseActivity) {
			if (((BaseActivity) activity).isActivityDestroyed()) {
				return;
			}
		}
		// Runs later, on a click, so the destroyed check is repeated before opening the recharge
		// page.
		DialogInterface.OnClickListener pLisntener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (activity instanceof BaseActivity
						&& ((BaseActivity) activity).isActivityDestroyed()) {
					return;
				}
				dialog.dismiss();
				WebActHelper.goToWebView(
						activity,
						WebActHelper.addStatisticsUrl(
								WebActHelper
										.setHeadHide("https://web2.charging.example/v3/recharge.html"),
								StatisticsPageEnum.MY_ACCOUNT_PAGE.name));
			}
		};
		switch (status) {
		case HttpCodes.CODE_LESS_ONE_HOUR:
			// The caller's listener is used only by these two-button cases; CODE_NO_BALANCE shows
			// a single button wired to pLisntener, and any other status shows nothing.
			UIHelper.showPositiveNegativeDialog(
					activity,
					listener,
					AppContext.getInstance().getString(
							R.string.charging_notice_less_one_hour),
					AppContext.getInstance().getString(
							R.string.charging_notice_title),
					AppContext.getInstance().getString(
							R.string.charging_notice_go_to_charge),
					AppContext.getInstance().getString(
							R.string.charging_notice_go_to_preapid), true,
					pLisntener);
			break;
		case HttpCodes.CODE_NO_BALANCE:
			UIHelper.showPositiveDialog(
					activity,
					pLisntener,
					AppContext.getInstance().getString(
							R.string.charging_notice_no_money),
					AppContext.getInstance().getString(
							R.string.charging_notice_title),
					AppContext.getInstance().getString(
							R.string.charging_notice_go_to_preapid), true);
			break;
		case HttpCodes.CODE_CAN_NOT_FULL:
			UIHelper.showPositiveNegativeDialog(
					activity,
					listener,
					AppContext.getInstance().getString(
							R.string.charging_notice_cant_not_full),
					AppContext.getInstance().getString(
							R.string.charging_notice_title),
					AppContext.getInstance().getString(
							R.string.charging_notice_go_to_charge),
					AppContext.getInstance().getString(
							R.string.charging_notice_go_to_preapid), true,
					pLisntener);
			break;
		default:
			break;
		}
	}

	/**
	 * 处理token过期，显示登录失效提示框
	 */
	public static void handleLoginTimeout(Activity activity, String msg) {
		// 隐藏之前显示的Dialog
		if (null != loginTimeoutDialog) {
			// Dismissed before the activity checks below, so even a call that returns early clears
			// a stale dialog.
			if (loginTimeoutDialog.isShowing()) {
				loginTimeoutDialog.dismiss();
				Logger.debug(TAG, "隐藏之前显示的登录失效框");
			}
		}

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Confirming drops every page except MainTabActivity and asks it, by local
				// broadcast, to switch to its first tab.
				MyScreenManager.getInstance().finishAllActivitiesExcept(
						MainTabActivity.class);
				LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(
						new Intent("com.valsalin.hoocharge.intent.action.SWITCH_TO_FIRST_TAB"));
			}
		};

		if (activity != null) {
			if (activity.isFinishing()) {
				return;
			}
		} else {
			return;
		}
		if (activity instanceof BaseActivity) {
			if (((BaseActivity) activity).isActivityDestroyed()) {
				return;
			}
		}

		// A blank msg falls back to the default login-expired text.
		AlertDialog dialog = UIHelper.showPositiveDialog(
				activity,
				listener,
				StringUtils.isEmpty(msg) ? activity
						.getString(R.string.user_token_timeout_message) : msg,
				null, AppContext.getInstance().getString(R.string.positive),
				false);
		Logger.debug(TAG, "显示登录失效框");
		loginTimeoutDialog = dialog;
	}

	/**
	 * 处理http响应异常状态
	 * 
	 * @param context
	 * @param status
	 * @param msg
	 *            错误描述 为空则根据状态值显示默认
	 */
	public static void handleStatus(Context context, Integer status, String msg) {
		// The user is cleared for 401 even when context is not an Activity; only the dialog needs
		// one.
		if (status != null && status.intValue() == HttpCodes.CODE_TOKEN_TIMEOUT) {
			// 清除本地用户
			new UserBiz().clearUserOnTokenTimeOut();
			if (context != null && context instanceof Activity) {
				handleLoginTimeout((Activity) context, msg);
			}
		} else {
			// Non-401 order: a non-blank server message is toasted as-is; otherwise a null status
			// gives a short unknown-error toast and any other status a long one.
			if (!StringUtils.isBlank(msg)) {
				ToastCompat.makeText(context, msg, Toast.LENGTH_SHORT).show();
				return;
			}
			if (status == null) {
				ToastCompat.makeText(context, context.getString(R.string.unknown_error),
						Toast.LENGTH_SHORT).show();
				return;
			}
			ToastCompat.makeText(context, context.getString(R.string.unknown_error),
					Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * 给指定URL添加通用参数
	 */
	public static String addCommonParameter(String url) {
		if (url == null)
			return url;
		String host = "";
		try {
			// An unparsable URL leaves host empty, so isOwnHost is false and neither token nor
			// tmstp is added.
			host = new URL(url).getHost();
		} catch (Exception e) {
		}
		String lowerHost = host.toLowerCase(Locale.ROOT);
		// The app's own hosts (HttpConstants.API and the base URLs of the request classes) all sit
		// under the .example placeholder domains; any other host is not the app's own.
		boolean isOwnHost = lowerHost.endsWith(".example");
		
		
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(url);

		// lang is always appended and opens the query when none exists. Example: 'pay' with cached
		// uid 42 and no cached login way becomes
		// 'pay?lang=zh&uid=42&appChannel=…&source=hoocharge&loginWay=0&loginChannel=1' followed by
		// ver and verName when known.
		if (urlBuilder.indexOf("?") >= 0) {
			urlBuilder.append("&lang=");
		} else {
			urlBuilder.append("?lang=");
		}
		urlBuilder.append("zh");
		// 添加用户数据
		Long uid = UserMemoryCache.getInstance().getUid();
		// uid and token are each skipped when the URL already carries them; token also needs a
		// cached uid and the app's own host.
		if (uid != null && urlBuilder.indexOf("?uid=") < 0
				&& urlBuilder.indexOf("&uid=") < 0) {
			urlBuilder.append("&uid=").append(uid.longValue());
		}
		if (uid != null && urlBuilder.indexOf("?token=") < 0
				&& urlBuilder.indexOf("&token=") < 0 && isOwnHost) {
			urlBuilder.append("&token=").append(
					UserMemoryCache.getInstance().getToken());
		}
		// 添加App渠道号
		urlBuilder.append("&appChannel=").append(
				AppConfig.getInstance().getAppChannel());
		// 添加App来源
		urlBuilder.append("&source=").append("hoocharge");

		// 添加登陆方式
		if (!url.contains("?loginWay=") && !url.contains("&loginWay=")) {
			// Defaults to 0 when no user or login way is cached.
			int loginWay = 0;
			if (UserMemoryCache.getInstance().getUser() != null
					&& UserMemoryCache.getInstance().getUser().getLoginWay() != null) {
				loginWay = UserMemoryCache.getInstance().getUser()
						.getLoginWay().intValue();
			}
			urlBuilder.append("&loginWay=").append(loginWay);
		}
		// 添加登陆渠道
		if (!url.contains("?loginChannel=") && !url.contains("&loginChannel=")) {
			//  1：安卓用户  2：ios用户
			urlBuilder.append("&loginChannel=").append(
					1);
		}
		// 时间戳
		if (isOwnHost) {
			urlBuilder.append("&").append("tmstp").append("=")
					.append(System.currentTimeMillis() / 1000L);
		}

		// A URL that already has ver returns here, so verName is then not added either.
		if (urlBuilder.indexOf("&ver=") >= 0
				|| urlBuilder.indexOf("?ver=") >= 0) {
			return urlBuilder.toString();
		}

		Integer versionCode = MyApp.getVersionCode();
		// The ver checks repeat the early return above and always pass at this point.
		if (versionCode != null && urlBuilder.indexOf("&ver=") < 0
				&& urlBuilder.indexOf("?ver=") < 0) {
			urlBuilder.append("&ver=").append(versionCode.intValue());
		}

		String versionName = MyApp.getVersionName();
		if (versionName != null && urlBuilder.indexOf("?verName=") < 0
				&& urlBuilder.indexOf("&verName=") < 0) {
			urlBuilder.append("&verName=").append(versionName);
		}

		return urlBuilder.toString();
	}
}
