package com.lansavio.sdk.io.event.openudid;

import android.util.Log;

/**
 * 这个是 OpenUdid 自己的 Logger。
 */
public class Logger2 {


	/**
	 * Shared instance returned by getInstance. All OpenUdid logging goes through it.
	 */
	public static final Logger2 DEFAULT = new Logger2("OpenUDID");

	public final String tag;
	public int level;

	public Logger2(String tag) {
		this.tag = tag;
		// INFO by default, so debug output appears only if level is lowered or the tag is enabled
		// through Log.isLoggable.
		this.level = Log.INFO;
	}

	public static Logger2 getInstance() {
		return DEFAULT;
	}


	public final boolean isLoggable(int level) {
		// Either check enables a message. For example, level INFO (4) lets WARN (5) and ERROR (6)
		// through.
		return this.level <= level || Log.isLoggable(this.tag, level);
	}


	public void debug(String paramString) {
		debugThrowable(paramString, null);
	}

	public void debugThrowable(String paramString, Throwable paramThrowable) {
		if (isLoggable(Log.DEBUG)) {
			Log.d(this.tag, paramString, paramThrowable);
		}
	}

	public void error(String paramString) {
		errorThrowable(paramString, null);
	}

	public void errorThrowable(String paramString, Throwable paramThrowable) {
		if (isLoggable(Log.ERROR)) {
			Log.e(this.tag, paramString, paramThrowable);
		}
	}

	public void info(String paramString) {
		infoThrowable(paramString, null);
	}

	public void infoThrowable(String paramString, Throwable paramThrowable) {
		if (isLoggable(Log.INFO)) {
			Log.i(this.tag, paramString, paramThrowable);
		}
	}

	public void warn(String paramString) {
		warnThrowable(paramString, null);
	}

	public void warnThrowable(String paramString, Throwable paramThrowable) {
		if (isLoggable(Log.WARN)) {
			Log.w(this.tag, paramString, paramThrowable);
		}
	}

}
