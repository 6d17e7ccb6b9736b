package jalmerex.sdk.impl;

/**
 * The server address the channel uses, and the request types that skip the VIP list.
 */
public final class VipUtils {
	/**
	 * The port used when an address names only the host.
	 */
	static final int DEFAULT_PORT = 8080;
	static final String ADDRESS_PROPERTY = "tcp_server_address";

	private static final int[] REPORT_CMDS = { 4060, 5003, StatReporter.CMD_STAT_REPORT };

	private static volatile String serverAddress;

	private VipUtils() {
	}

	public static void setServerAddress(String address) {
		serverAddress = address;
	}

	/**
	 * The address as "host:port": the system property tcp_server_address when set (that is how a
	 * run points the SDK at a server of its own), otherwise the stored one; null when neither is
	 * known.
	 */
	static String getServerAddress() {
		String address = System.getProperty(ADDRESS_PROPERTY);
		if (address == null || address.trim().length() == 0) {
			address = serverAddress;
		}
		if (address == null || address.trim().length() == 0) {
			return null;
		}
		address = address.trim();
		return address.indexOf(':') < 0 ? address + ":" + DEFAULT_PORT : address;
	}

	/**
	 * The channel's own registration, which no ident can be listed for yet.
	 */
	public static boolean isSpecial(int requestType) {
		return requestType == SharkQueue.CMD_REGISTER;
	}

	/**
	 * The one-way reports (the dual-SIM report, push results, stats): their sending is already
	 * limited on the SDK's side, so the VIP list does not restrict them again.
	 */
	public static boolean isRestricted(int requestType) {
		for (int cmd : REPORT_CMDS) {
			if (cmd == requestType) {
				return true;
			}
		}
		return false;
	}
}
