package jalmerex.sdk.impl;

import android.content.Context;

/**
 * Loads a native library of the app by name and reports the outcome to the listener.
 */
public final class SoLoader {
	public interface LoadListener {
		void onLoadFinished(String libName, boolean success, Throwable error);
	}

	private SoLoader() {
	}

	public static boolean loadLibrary(Context context, String libName, LoadListener listener) {
		try {
			System.loadLibrary(libName);
		} catch (Throwable t) {
			Logger.error("SoLoader", "load lib" + libName + ".so failed: " + t);
			if (listener != null) {
				listener.onLoadFinished(libName, false, t);
			}
			return false;
		}
		if (listener != null) {
			listener.onLoadFinished(libName, true, null);
		}
		return true;
	}
}
