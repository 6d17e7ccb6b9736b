package jalmerex.sdk.impl;

/**
 * SKELETON
 */
public final class FeatureFlags {
	private FeatureFlags() {
	}

	public static boolean isEnabled() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
