package jalmerex.sdk.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's network and its SIM's operator.
 */
public final class NetworkMonitor {
	private NetworkMonitor() {
	}

	/**
	 * The connected network: Wi-Fi is PRIMARY, any other connected network SECONDARY, none NONE.
	 */
	public static NetworkKind getState() {
		try {
			ConnectivityManager cm = (ConnectivityManager) AppContext.getAppContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return NetworkKind.NONE;
			}
			return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkKind.PRIMARY : NetworkKind.SECONDARY;
		} catch (Throwable t) {
			return NetworkKind.NONE;
		}
	}

	/**
	 * "cm", "cu" or "ct" for the mainland operators of the SIM (by its MCC and MNC), "" otherwise.
	 */
	public static String getOperatorPrefix() {
		try {
			TelephonyManager tm = (TelephonyManager) AppContext.getAppContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = tm.getSimOperator();
			if (operator == null || !operator.startsWith("460") || operator.length() < 5) {
				return "";
			}
			switch (Integer.parseInt(operator.substring(3, 5))) {
			case 0:
			case 2:
			case 4:
			case 7:
			case 8:
				return "cm";
			case 1:
			case 6:
			case 9:
				return "cu";
			case 3:
			case 5:
			case 11:
				return "ct";
			default:
				return "";
			}
		} catch (Throwable t) {
			return "";
		}
	}
}
