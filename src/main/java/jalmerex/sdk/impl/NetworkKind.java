package jalmerex.sdk.impl;

/**
 * The kind of network the device is on: none, Wi-Fi (PRIMARY) or mobile data (SECONDARY).
 */
public enum NetworkKind {
	NONE(0), PRIMARY(1), SECONDARY(2);

	private final int value;

	NetworkKind(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
