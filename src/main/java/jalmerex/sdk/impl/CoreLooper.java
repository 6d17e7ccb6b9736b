package jalmerex.sdk.impl;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The SDK's own core looper, on a background thread started on first use.
 */
public final class CoreLooper {
	private static HandlerThread thread;

	private CoreLooper() {
	}

	public static synchronized Looper getLooper() {
		if (thread == null) {
			thread = new HandlerThread("sdk-core");
			thread.start();
		}
		return thread.getLooper();
	}
}
