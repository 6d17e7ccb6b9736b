package jalmerex.sdk.impl;

/**
 * SKELETON: the device's network state and operator.
 */
public final class NetworkMonitor {
	private NetworkMonitor() {
	}

	public static ConfigMode getState() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static ConfigMode getNetworkType() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static String getOperatorPrefix() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
