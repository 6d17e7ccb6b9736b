package kingcardsdk.common.gourd;

import android.content.Context;

import jalmerex.sdk.impl.AppContext;
import jalmerex.sdk.impl.CommandDispatcher;

/**
 * The components' environment: the host app's context and the SDK's services by interface.
 */
public class GourdEnv {
	private static final GourdEnv instance = new GourdEnv();

	public static GourdEnv getInstance() {
		return instance;
	}

	public Context getHostContext() {
		return AppContext.getAppContext();
	}

	/**
	 * The service implementing the interface, or null for one the SDK does not offer.
	 */
	public Object getService(Class serviceClass) {
		return CommandDispatcher.getInstance().getService(serviceClass);
	}
}
