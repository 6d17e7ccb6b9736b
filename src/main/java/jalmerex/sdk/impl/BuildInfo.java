package jalmerex.sdk.impl;

import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Facts about the Android build the SDK runs on.
 */
public final class BuildInfo {
	private BuildInfo() {
	}

	/**
	 * Builds before Android 5.1 have no SubscriptionManager, which the dual-SIM cases need.
	 */
	public static boolean isUnsupported() {
		return getSdkVersion() < Build.VERSION_CODES.LOLLIPOP_MR1;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * True on a device without telephony, such as a Wi-Fi-only tablet.
	 */
	public static boolean isTelephonyDisabled() {
		try {
			return !AppContext.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
		} catch (Throwable t) {
			return true;
		}
	}
}
