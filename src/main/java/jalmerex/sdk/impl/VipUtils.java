package jalmerex.sdk.impl;

/**
 * SKELETON: the server address the channel uses, and the request types that skip the VIP list.
 */
public final class VipUtils {
	private VipUtils() {
	}

	public static void setServerAddress(String address) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static boolean isSpecial(int requestType) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static boolean isRestricted(int requestType) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
