package jalmerex.sdk.impl;

/**
 * SKELETON: the device identity that the shark channel registers with.
 */
public final class DeviceInfo2 {
	private DeviceInfo2() {
	}

	public static DeviceIdentity getInfo() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
