package kingcardsdk.common.gourd.utils;

import jalmerex.sdk.impl.LogAdapter;

/**
 * The components' log, written through an ILog (the SDK's LogAdapter).
 */
public final class Log {
	private static final ILog impl = new LogAdapter();

	private Log() {
	}

	public static void e(String tag, String msg) {
		impl.e(tag, msg);
	}

	public static void e(String tag, Throwable throwable) {
		impl.e(tag, throwable);
	}
}
