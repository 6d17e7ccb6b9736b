package jalmerex.sdk.impl;

/**
 * SKELETON: facts about the Android build the SDK runs on.
 */
public final class BuildInfo {
	private BuildInfo() {
	}

	public static boolean isUnsupported() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static int getSdkVersion() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static boolean isTelephonyDisabled() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static int getBuildCode() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
