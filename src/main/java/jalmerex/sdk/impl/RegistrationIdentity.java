package jalmerex.sdk.impl;

import android.content.Context;
import android.provider.Settings;

/**
 * The device identity that the shark channel registers with. The server knows a device again by
 * its deviceId (the ANDROID_ID), or by its IMEI when that is missing.
 */
public final class RegistrationIdentity {
	private RegistrationIdentity() {
	}

	public static DeviceIdentity getInfo() {
		Context context = AppContext.getAppContext();
		DeviceIdentity info = new DeviceIdentity();
		info.channel = AppContext.getConfigValue(context, "channel");
		info.imei = DeviceInfo.getImei(context);
		info.imsi = DeviceInfo.getImsi();
		try {
			info.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Throwable t) {
		}
		if (info.deviceId == null) {
			info.deviceId = "";
		}
		return info;
	}
}
