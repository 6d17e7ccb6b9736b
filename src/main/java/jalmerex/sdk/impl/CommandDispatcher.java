package jalmerex.sdk.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kingcardsdk.common.gourd.utils.Singleton;
import kingcardsdk.common.gourd.vine.IActionReportService;
import kingcardsdk.common.gourd.vine.IAdapterCenter;
import kingcardsdk.common.gourd.vine.ICableBox;
import kingcardsdk.common.gourd.vine.IConchManager;
import kingcardsdk.common.gourd.vine.ICryptor;
import kingcardsdk.common.gourd.vine.IMessageCenter;
import kingcardsdk.common.gourd.vine.IPreferenceService;
import kingcardsdk.common.gourd.vine.ISharkQueue;
import kingcardsdk.common.gourd.vine.IThreadPool;

/**
 * The SDK's service locator: each service interface is served by its Singleton holder, created on
 * first use. It also keeps and dispatches the cloud's command items (SKELETON below).
 */
public class CommandDispatcher {
	private static volatile CommandDispatcher instance;

	private final Map<Class, Singleton> services = new HashMap<Class, Singleton>();

	ConchManagerProvider conchManager;
	MessageHandler handler;
	Map actionMap;

	private CommandDispatcher() {
		services.put(IActionReportService.class, new ActionReportServiceHolder(this));
		services.put(IAdapterCenter.class, new AdapterCenterHolder(this));
		services.put(ICableBox.class, new CableBoxHolder(this));
		services.put(IConchManager.class, new ConchManagerHolder(this));
		services.put(ICryptor.class, new CryptorHolder(this));
		services.put(IMessageCenter.class, new MessageCenterHolder(this));
		services.put(IPreferenceService.class, new PreferenceServiceHolder(this));
		services.put(ISharkQueue.class, new SharkQueueHolder(this));
		services.put(IThreadPool.class, new ThreadPoolHolder(this));
	}

	public static CommandDispatcher getInstance() {
		if (instance == null) {
			synchronized (CommandDispatcher.class) {
				if (instance == null) {
					instance = new CommandDispatcher();
				}
			}
		}
		return instance;
	}

	/**
	 * The service implementing the interface, or null for one the SDK does not offer.
	 */
	public Object getService(Class serviceClass) {
		Singleton holder = services.get(serviceClass);
		return holder == null ? null : holder.get();
	}

	public boolean dispatch(int cmd, long seq, ArrayList args) { throw new UnsupportedOperationException("SKELETON"); }

	static void updateState(CommandDispatcher owner, ConchItem item, int state) { throw new UnsupportedOperationException("SKELETON"); }

	static void removeItem(CommandDispatcher owner, ConchItem item, boolean report) { throw new UnsupportedOperationException("SKELETON"); }

	static void handleItems(CommandDispatcher owner, List items) { throw new UnsupportedOperationException("SKELETON"); }

	void dispatchItem(ConchItem item) { throw new UnsupportedOperationException("SKELETON"); }

	void scheduleRetry() { throw new UnsupportedOperationException("SKELETON"); }

	void clearRetry() { throw new UnsupportedOperationException("SKELETON"); }

	void flushResults() { throw new UnsupportedOperationException("SKELETON"); }

	void onNetworkAvailable() { throw new UnsupportedOperationException("SKELETON"); }
}
