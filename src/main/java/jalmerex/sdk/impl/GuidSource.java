package jalmerex.sdk.impl;

/**
 * Supplies one string value each time getValue is called.
 */
public interface GuidSource {
	String getValue();
}
