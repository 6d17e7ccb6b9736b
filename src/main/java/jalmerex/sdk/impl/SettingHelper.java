package jalmerex.sdk.impl;

/**
 * SKELETON: reads a system setting as text.
 */
public final class SettingHelper {
	private SettingHelper() {
	}

	public static String getValue(String name, String deflt) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
