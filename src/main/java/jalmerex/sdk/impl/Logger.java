/*
 * Thin wrappers over android.util.Log, one per level, each passing the caller's tag and any
 * throwable straight through.
 */
package jalmerex.sdk.impl;

import android.util.Log;

/**
 * The SDK's log, written to android.util.Log under the caller's tag.
 */
public final class Logger {
	private Logger() {
	}

	/**
	 * String.valueOf turns a null message into the text null before it reaches Log.
	 */
	public static void verbose(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg, Throwable throwable) {
		Log.d(tag, String.valueOf(msg), throwable);
	}

	/**
	 * Same level as debug, since both end in Log.d, so callers of either appear in the same debug
	 * output.
	 */
	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg, Throwable throwable) {
		Log.w(tag, String.valueOf(msg), throwable);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg, Throwable throwable) {
		Log.e(tag, String.valueOf(msg), throwable);
	}
}
