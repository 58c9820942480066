/*
 * Logging contract with leveled methods that take a format string and arguments, plus an error
 * variant carrying a Throwable and a tag-only debug.
 */
package com.valsalin.hoocharge.common.rxbus.util;

/**
 * 日志接口
 */
public interface Logger {

	void error(String message, Object... args);

	void info(String message, Object... args);

	void verbose(String message, Object... args);

	void warning(String message, Object... args);

	void debug(String message, Object... args);

	void error(Throwable exception, String message, Object... args);

	void debug(Object tag);
}
