package quaranex.dualsim;

import android.os.IBinder;

/**
 * SKELETON: the raw binder of a system service by name.
 */
public final class BinderHelper {
	private BinderHelper() {
	}

	public static IBinder getBinder(String serviceName) throws Exception {
		throw new UnsupportedOperationException("SKELETON");
	}
}
