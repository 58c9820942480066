/*
 * Holds the logged-in User and an unread-message count in a singleton that must be created with
 * init before getInstance returns anything. Login checks and token or uid reads all go through the
 * stored User.
 */
package com.valsalin.hoocharge.common.cache;

import android.content.Context;
import android.text.TextUtils;

import com.valsalin.hoocharge.common.Logger;
import com.valsalin.hoocharge.entity.User;

/**
 * @ClassName:UserMemoryCache
 * @description:用户登录信息缓存
 */
public class UserMemoryCache {
	private static UserMemoryCache instance;
	private static final String TAG = "UserMemoryCache";
	private Context context = null;
	private User user;
	private int unreadMessageAmount = 0;

	private UserMemoryCache() {

	}

	/**
	 * Before init this logs a warning and returns null, so callers must check isInitialized or
	 * expect null.
	 */
	public static UserMemoryCache getInstance() {
		if (instance == null) {
			Logger.warn(TAG, "UserMemoryCache is null");
		}
		return instance;
	}

	/**
	 * Each call builds a new instance, dropping any user and unread count held by the old one.
	 */
	public static synchronized void init(Context context) {
		instance = new UserMemoryCache();
		instance.context = context;
	}

	public static boolean isInitialized() {
		return instance != null;
	}

	public Context getContext() {
		return context;
	}

	public String getToken() {
		if (user != null) {
			return user.getToken();
		}
		return null;
	}

	public Long getUid() {
		if (user != null) {
			return user.getUid();
		}
		return null;
	}

	/**
	 * 获取uid字符串
	 * 
	 * @return uid字符串，未登录时为null
	 */
	public String getUidString() {
		if (user != null && user.getUid() != null) {
			return user.getUid().toString();
		}
		return null;
	}

	public int getUnreadMessageAmount() {
		return unreadMessageAmount;
	}

	public User getUser() {
		return user;
	}

	/**
	 * 当前用户是否已登录
	 */
	public boolean isLogin() {
		final User user = getUser();
		// Logged in only when a user is stored and it has both a uid and a token.
		if (user != null && getUid() != null && getToken() != null) {
			return true;
		}
		return false;
	}

	/**
	 * 判断当前登录用户是否为简易用户 <br/>
	 * 即第三方通过APP登陆的用户<br/>
	 * consumeOperatorId=HOO为简易用户
	 */
	public boolean isSimpleAccount() {
		final User user = getUser();
		// TextUtils.equals tolerates a null operator id, which simply yields false.
		return user != null && TextUtils.equals(user.getConsumeOperatorId(), "HOO");
	}

	public void setUnreadMessageAmount(int unreadMessageAmount) {
		this.unreadMessageAmount = unreadMessageAmount;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
