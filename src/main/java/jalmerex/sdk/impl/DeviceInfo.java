package jalmerex.sdk.impl;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device's identifiers and numbers. Each gives "" when the app may not read it.
 */
public final class DeviceInfo {
	private DeviceInfo() {
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getImei(Context context) {
		try {
			String imei = telephony(context).getImei();
			return imei == null ? "" : imei;
		} catch (Throwable t) {
			return "";
		}
	}

	/**
	 * The IMSI of the default SIM.
	 */
	public static String getImsi() {
		try {
			String imsi = telephony(AppContext.getAppContext()).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Throwable t) {
			return "";
		}
	}

	/**
	 * The default SIM's own number as the network gave it, without a leading +86.
	 */
	public static String getPhoneNumber(Context context) {
		try {
			String number = telephony(context).getLine1Number();
			if (number == null) {
				return "";
			}
			return number.startsWith("+86") ? number.substring(3) : number;
		} catch (Throwable t) {
			return "";
		}
	}

	/**
	 * The operator of a mainland mobile number by its first three digits: 0 China Mobile, 1 China
	 * Unicom, 2 China Telecom, -1 unknown.
	 */
	public static int getNumberType(String number) {
		if (number == null) {
			return -1;
		}
		if (number.startsWith("+86")) {
			number = number.substring(3);
		}
		if (!number.matches("1\\d{10}")) {
			return -1;
		}
		switch (Integer.parseInt(number.substring(0, 3))) {
		case 134: case 135: case 136: case 137: case 138: case 139: case 147: case 150: case 151:
		case 152: case 157: case 158: case 159: case 172: case 178: case 182: case 183: case 184:
		case 187: case 188: case 195: case 197: case 198:
			return 0;
		case 130: case 131: case 132: case 145: case 155: case 156: case 166: case 175: case 176:
		case 185: case 186: case 196:
			return 1;
		case 133: case 149: case 153: case 173: case 177: case 180: case 181: case 189: case 190:
		case 191: case 193: case 199:
			return 2;
		default:
			return -1;
		}
	}

	/**
	 * The host app's version name.
	 */
	public static String getAppVersion() {
		try {
			InstalledPackageInfo info = TimeUtils.getPackageInfo(AppContext.getAppContext().getPackageName(), 0);
			return info == null || info.getVersionName() == null ? "" : info.getVersionName();
		} catch (Throwable t) {
			return "";
		}
	}
}
