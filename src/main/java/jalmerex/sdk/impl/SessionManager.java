package jalmerex.sdk.impl;

/**
 * SKELETON
 */
public class SessionManager {
	public static SessionManager getInstance() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public String getAddress() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
