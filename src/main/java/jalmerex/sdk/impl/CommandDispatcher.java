package jalmerex.sdk.impl;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kingcardsdk.common.gourd.ActionI;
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
 * first use. It also keeps and dispatches the cloud's command items (cmd 542).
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

	private static final long RETRY_DELAY_MS = 30 * 60 * 1000L;

	/**
	 * Turns a cloud command item (cmd 542; args: name, version, action) into a ConchItem and
	 * hands it to the item handler on the SDK looper; malformed args throw. The extra value seq is
	 * not used.
	 */
	public boolean dispatch(int cmd, long seq, ArrayList args) {
		ConchItem item = new ConchItem();
		item.key = new ConchItem.Key();
		item.key.name = (String) args.get(0);
		item.key.version = Integer.parseInt((String) args.get(1));
		item.action = Integer.parseInt((String) args.get(2));
		item.state = 1;
		MessageHandler h = itemHandler();
		return h.sendMessage(h.obtainMessage(259, item));
	}

	/**
	 * Made on the first item: the stored items, the actions bound to items by name (a TaskKey's
	 * tag), and the receiver of connectivity changes. The items stored by an earlier run then get
	 * their start-up runs (message 257).
	 */
	private synchronized MessageHandler itemHandler() {
		if (handler == null) {
			conchManager = ConchManagerProvider.get();
			actionMap = new HashMap();
			handler = new MessageHandler(this, CoreLooper.getLooper());
			AppContext.getAppContext().registerReceiver(new NetworkChangeReceiver(this),
					new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), null, handler);
			handler.sendEmptyMessage(257);
		}
		return handler;
	}

	/**
	 * Binds the action to the items of that name (a TaskKey whose tag is the name) on the SDK
	 * looper; the waiting items are then tried (message 258). For the components that own the
	 * actions.
	 */
	public void bindAction(final String name, final ActionI action) {
		final MessageHandler h = itemHandler();
		h.post(new Runnable() {
			public void run() {
				TaskKey key = new TaskKey();
				key.tag = name;
				actionMap.put(key, action);
				h.removeMessages(258);
				h.sendEmptyMessage(258);
			}
		});
	}

	/**
	 * Unbinds the action (message 261).
	 */
	public void unbindAction(ActionI action) {
		MessageHandler h = itemHandler();
		h.sendMessage(h.obtainMessage(261, action));
	}

	static void updateState(CommandDispatcher owner, ConchItem item, int state) {
		item.state = state;
	}

	/**
	 * Drops the item; with report, its action is told (run with action 2).
	 */
	static void removeItem(CommandDispatcher owner, ConchItem item, boolean report) {
		owner.conchManager.remove(item.key.name);
		if (report) {
			ActionI action = owner.actionFor(item.key.name);
			if (action != null) {
				action.run(2, item);
			}
		}
	}

	static void handleItems(CommandDispatcher owner, List items) {
		for (Object o : items) {
			ConchItem item = (ConchItem) o;
			if (item.action == 2) {
				removeItem(owner, item, true);
			} else {
				owner.dispatchItem(item);
			}
		}
		owner.flushResults();
	}

	/**
	 * Runs the action bound to the item's name: state 2 when it ran, 3 when it threw. An item with
	 * no action bound yet keeps its state.
	 */
	void dispatchItem(ConchItem item) {
		TaskKey key = keyFor(item.key.name);
		if (key == null) {
			return;
		}
		ActionI action = (ActionI) actionMap.get(key);
		key.lastUpdateTime = System.currentTimeMillis();
		try {
			action.run(item.action, item);
			key.resultCode = 0;
			item.state = 2;
		} catch (Throwable t) {
			key.resultCode = 1;
			key.retryCount++;
			item.state = 3;
		}
	}

	private TaskKey keyFor(String name) {
		for (Object o : actionMap.keySet()) {
			TaskKey key = (TaskKey) o;
			if (key.tag.equals(name)) {
				return key;
			}
		}
		return null;
	}

	private ActionI actionFor(String name) {
		TaskKey key = keyFor(name);
		return key == null ? null : (ActionI) actionMap.get(key);
	}

	/**
	 * Waiting items are tried again later (message 258).
	 */
	void scheduleRetry() {
		handler.removeMessages(258);
		handler.sendEmptyMessageDelayed(258, RETRY_DELAY_MS);
	}

	void clearRetry() {
		handler.removeMessages(258);
	}

	/**
	 * Writes the items' states to storage.
	 */
	void flushResults() {
		conchManager.save();
	}

	/**
	 * A connection is back: waiting items are tried at once.
	 */
	void onNetworkAvailable() {
		handler.removeMessages(258);
		handler.sendEmptyMessage(258);
	}
}
