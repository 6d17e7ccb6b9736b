package jalmerex.sdk.impl;

/**
 * SKELETON: the kind of network the device is on.
 */
public enum ConfigMode {
	NONE(0), PRIMARY(1), SECONDARY(2);

	private final int value;

	ConfigMode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
