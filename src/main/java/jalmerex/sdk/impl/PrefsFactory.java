package jalmerex.sdk.impl;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one PreferenceStore per name for the whole process, so that a transaction begun
 * through one lookup is ended through the next.
 */
public final class PrefsFactory {
	private static final Map<String, PreferenceStore> stores = new HashMap<String, PreferenceStore>();

	private PrefsFactory() {
	}

	public static PreferenceStore getPreferences(Context context, String name) {
		synchronized (stores) {
			PreferenceStore store = stores.get(name);
			if (store == null) {
				store = new PreferenceStoreImpl(context, name, false);
				stores.put(name, store);
			}
			return store;
		}
	}
}
