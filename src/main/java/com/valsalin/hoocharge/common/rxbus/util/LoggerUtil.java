/*
 * Static front that hands each log call to one shared Logger and silently does nothing while that
 * logger is unset.
 */
package com.valsalin.hoocharge.common.rxbus.util;

/**
 * 用于记录logger信息
 */
public class LoggerUtil {

	/**
	 * Every static method checks this through hasLogger before forwarding, so while it is null all
	 * logging calls are no-ops instead of throwing.
	 */
	private static Logger logger = null;

	/**
	 * 如果logger已经设置了，那么可以使用
	 */
	private static boolean hasLogger() {
		return logger != null;
	}

	/**
	 * A call with a single String argument picks this overload, because Java prefers a non-varargs
	 * match, so it reaches Logger.debug(Object) rather than the format version below.
	 */
	public static void debug(Object event) {
		if (hasLogger()) {
			logger.debug(event);
		}
	}

	public static void error(String format, Object... args) {
		if (hasLogger()) {
			logger.error(format, args);
		}
	}

	public static void info(String format, Object... args) {
		if (hasLogger()) {
			logger.info(format, args);
		}
	}

	public static void verbose(String format, Object... args) {
		if (hasLogger()) {
			logger.verbose(format, args);
		}
	}

	public static void warning(String format, Object... args) {
		if (hasLogger()) {
			logger.warning(format, args);
		}
	}

	public static void debug(String format, Object... args) {
		if (hasLogger()) {
			logger.debug(format, args);
		}
	}

	public static void error(Throwable exception, String message, Object... args) {
		if (hasLogger()) {
			logger.error(exception, message, args);
		}
	}
}
