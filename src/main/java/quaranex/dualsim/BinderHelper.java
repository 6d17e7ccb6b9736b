package quaranex.dualsim;

import android.os.IBinder;

/**
 * The raw binder of a system service by name, from the hidden android.os.ServiceManager.
 */
public final class BinderHelper {
	private BinderHelper() {
	}

	/**
	 * Null when no service is registered under the name.
	 */
	public static IBinder getBinder(String serviceName) throws Exception {
		Class serviceManager = Class.forName("android.os.ServiceManager");
		return (IBinder) serviceManager.getMethod("getService", String.class).invoke(null, serviceName);
	}
}
