package jalmerex.sdk.impl;

import android.provider.Settings;

/**
 * Reads a system setting as text.
 */
public final class SettingHelper {
	private SettingHelper() {
	}

	/**
	 * The Settings.System value of the name, or deflt when it is not set.
	 */
	public static String getValue(String name, String deflt) {
		String value = Settings.System.getString(AppContext.getAppContext().getContentResolver(), name);
		return value != null ? value : deflt;
	}
}
