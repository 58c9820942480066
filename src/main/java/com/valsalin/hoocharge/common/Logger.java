/*
 * Gates log calls by a static level compared with the android.util.Log priorities, VERBOSE 2
 * through ERROR 6, where a lower level enables more methods. Each tag-and-message method, with or
 * without a Throwable, builds a "[tag] message" line only when its level check passes and
 * isReleaseVersion returns false. setLogLevel changes the level for every caller at once.
 */
package com.valsalin.hoocharge.common;

import android.util.Log;

public class Logger {
	/**
	 * Starts at Log.VERBOSE, so every isXxxEnabled check returns true until setLogLevel raises the
	 * level.
	 */
	private static int LOG_LEVEL = Log.VERBOSE;

	public static boolean isVerboseEnabled() {
		return LOG_LEVEL <= Log.VERBOSE;
	}

	public static boolean isDebugEnabled() {
		// Example: after setLogLevel(Log.INFO) the level is 4, so 4 <= 3 fails here and for
		// verbose, while info, warn and error pass.
		return LOG_LEVEL <= Log.DEBUG;
	}

	public static boolean isInfoEnabled() {
		return LOG_LEVEL <= Log.INFO;
	}

	public static boolean isWarnEnabled() {
		return LOG_LEVEL <= Log.WARN;
	}

	public static boolean isErrorEnabled() {
		return LOG_LEVEL <= Log.ERROR;
	}

	public static void warn(String tag, String message) {
		if (isWarnEnabled() && !isReleaseVersion()) {
			String line = "[" + tag + "] " + message;
		}
	}

	public static void warn(String tag, String message, Throwable tr) {
		if (isWarnEnabled() && !isReleaseVersion()) {
			String line = "[" + tag + "] " + message;
		}
	}

	public static void debug(String tag, String message) {
		if (isDebugEnabled() && !isReleaseVersion()) {
			String line = "[" + tag + "] " + message;
		}
	}

	public static void debug(String tag, String message, Throwable tr) {
		if (isDebugEnabled() && !isReleaseVersion()) {
			String line = "[" + tag + "] " + message;
		}
	}

	public static void error(String tag, String message) {
		if (isErrorEnabled() && !isReleaseVersion()) {
			String line = "[" + tag + "] " + message;
		}
	}

	public static void error(String tag, String message, Throwable tr) {
		if (isErrorEnabled() && !isReleaseVersion()) {
			String line = "[" + tag + "] " + message;
		}
	}

	public static void info(String tag, String message) {
		if (isInfoEnabled() && !isReleaseVersion()) {
			String line = "[" + tag + "] " + message;
		}
	}

	public static void info(String tag, String message, Throwable tr) {
		if (isInfoEnabled() && !isReleaseVersion()) {
			String line = "[" + tag + "] " + message;
		}
	}

	public static void verbose(String tag, String message) {
		if (isVerboseEnabled() && !isReleaseVersion()) {
			String line = "[" + tag + "] " + message;
		}
	}

	public static void verbose(String tag, String message, Throwable tr) {
		if (isVerboseEnabled() && !isReleaseVersion()) {
			String line = "[" + tag + "] " + message;
		}
	}
	
	/**
	 * Fixed to true; every logging method tests it together with its level.
	 */
	public static boolean isReleaseVersion(){
		return true;
	}


	public static void setLogLevel(int logLevel) {
		Logger.LOG_LEVEL = logLevel;
	}
}
