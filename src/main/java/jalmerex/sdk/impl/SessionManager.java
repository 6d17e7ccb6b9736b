package jalmerex.sdk.impl;

/**
 * The shark channel's current session: it begins when the device has registered with a server
 * and ends when that server can no longer be reached. getInstance is null without a session.
 */
public class SessionManager {
	private static volatile SessionManager current;

	private final String address;

	private SessionManager(String address) {
		this.address = address;
	}

	public static SessionManager getInstance() {
		return current;
	}

	static void open(String address) {
		current = new SessionManager(address);
	}

	static void close() {
		current = null;
	}

	/**
	 * The server address ("host:port") the session is with.
	 */
	public String getAddress() {
		return address;
	}
}
