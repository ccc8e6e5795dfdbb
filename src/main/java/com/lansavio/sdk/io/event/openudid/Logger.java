/*
 * Wraps android.util.Log under one fixed tag with a minimum level. Each plain message method
 * passes null as the Throwable to its matching variant, and that variant writes to Log only when
 * isLoggable passes.
 */
package com.lansavio.sdk.io.event.openudid;

import android.util.Log;

/**
 * 这个是 OpenUdid 自己的 Logger。
 */
public class Logger {


	public static final Logger DEFAULT = new Logger("OpenUDID");

	public final String tag;
	public int level;

	public Logger(String tag) {
		this.tag = tag;
		this.level = Log.INFO;
	}

	public static Logger getInstance() {
		return DEFAULT;
	}


	public final boolean isLoggable(int level) {
		// A message goes out if its level is at or above this.level, or if the system log setting
		// for the tag allows it. With the default INFO (4), a DEBUG (3) message fails the first
		// test and then depends on Log.isLoggable.
		return this.level <= level || Log.isLoggable(this.tag, level);
	}


	public void debug(String message) {
		debugThrowable(message, null);
	}

	public void debugThrowable(String message, Throwable throwable) {
		if (isLoggable(Log.DEBUG)) {
			Log.d(this.tag, message, throwable);
		}
	}

	public void error(String message) {
		errorThrowable(message, null);
	}

	public void errorThrowable(String message, Throwable throwable) {
		if (isLoggable(Log.ERROR)) {
			Log.e(this.tag, message, throwable);
		}
	}

	public void info(String message) {
		infoThrowable(message, null);
	}

	public void infoThrowable(String message, Throwable throwable) {
		if (isLoggable(Log.INFO)) {
			Log.i(this.tag, message, throwable);
		}
	}

	public void warn(String message) {
		warnThrowable(message, null);
	}

	public void warnThrowable(String message, Throwable throwable) {
		if (isLoggable(Log.WARN)) {
			Log.w(this.tag, message, throwable);
		}
	}

}
