package jalmerex.sdk.impl;

import com.tencent.tmsdualcore.service.conch.b;

import java.util.ArrayList;

/**
 * Keeps the arguments of the cloud's latest push command (6169) as they came: argument i as text
 * under the key "i" of the "push_store" preferences, a new push replacing the whole list.
 */
public class PushStore {
	static final int CMD_PUSH = 6169;

	private static final PushStore instance = new PushStore();

	public static PushStore getInstance() {
		return instance;
	}

	public void save(ArrayList args) {
		PreferenceStore store = PrefsFactory.getPreferences(AppContext.getAppContext(), "push_store");
		// One transaction; cleared first, so no argument of a longer earlier list is left behind.
		store.beginTransaction();
		store.clear();
		for (int i = 0; i < args.size(); i++) {
			store.putString(String.valueOf(i), String.valueOf(args.get(i)));
		}
		store.endTransaction();
	}

	/**
	 * Has the push core pull the push commands waiting for this device.
	 */
	public void refresh() {
		b.a().a(CMD_PUSH);
	}
}
