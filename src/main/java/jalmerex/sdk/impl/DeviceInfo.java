package jalmerex.sdk.impl;

import android.content.Context;

/**
 * SKELETON: the device's identifiers and numbers.
 */
public final class DeviceInfo {
	private DeviceInfo() {
	}

	public static String getImei(Context context) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static String getImsi() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static String getPhoneNumber(Context context) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static int getNumberType(String number) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static String getAppVersion() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
