package jalmerex.sdk.impl;

/**
 * Whether the cloud is in use: unforced cloud pulls run only while it is on, and each request's
 * header tells the cloud so. CloudConfig.setEnabled switches it; it starts on.
 */
public final class FeatureFlags {
	static volatile boolean enabled = true;

	private FeatureFlags() {
	}

	public static boolean isEnabled() {
		return enabled;
	}
}
