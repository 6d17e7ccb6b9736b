package jalmerex.sdk.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored cloud command items, one per name. They live in memory and are written to the
 * "conch_items" preferences on save (name -> "version;action;state"), from where the next run
 * reads them back.
 */
public class ConchManagerProvider {
	private static ConchManagerProvider instance;

	private final PreferenceStore prefs;
	private final Map<String, ConchItem> items = new LinkedHashMap<String, ConchItem>();

	private ConchManagerProvider() {
		prefs = PrefsFactory.getPreferences(AppContext.getAppContext(), "conch_items");
		for (Object o : prefs.getAll().entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			String[] parts = String.valueOf(entry.getValue()).split(";");
			ConchItem item = new ConchItem();
			item.key = new ConchItem.Key();
			item.key.name = (String) entry.getKey();
			item.key.version = Integer.parseInt(parts[0]);
			item.action = Integer.parseInt(parts[1]);
			item.state = Integer.parseInt(parts[2]);
			items.put(item.key.name, item);
		}
	}

	public static synchronized ConchManagerProvider get() {
		if (instance == null) {
			instance = new ConchManagerProvider();
		}
		return instance;
	}

	public synchronized ConchItem find(String name) {
		return items.get(name);
	}

	public synchronized void add(ConchItem item) {
		items.put(item.key.name, item);
	}

	/**
	 * Replaces the stored item of the same name.
	 */
	public synchronized void update(ConchItem item) {
		items.put(item.key.name, item);
	}

	synchronized void remove(String name) {
		items.remove(name);
	}

	/**
	 * Items run in an earlier run, to be run again at start.
	 */
	public List getStartupItems() {
		return withState(2);
	}

	/**
	 * Items still waiting, tried a little after start.
	 */
	public List getDelayedItems() {
		return withState(1);
	}

	/**
	 * Items whose action failed, given one more try late after start.
	 */
	public List getLateItems() {
		return withState(3);
	}

	/**
	 * The waiting items, or null when none waits.
	 */
	public List getPendingItems() {
		List list = withState(1);
		return list.isEmpty() ? null : list;
	}

	/**
	 * The items whose removal was asked, or null when there are none.
	 */
	public synchronized List getItemsToRemove() {
		List<ConchItem> list = new ArrayList<ConchItem>();
		for (ConchItem item : items.values()) {
			if (item.action == 2) {
				list.add(item);
			}
		}
		return list.isEmpty() ? null : list;
	}

	private synchronized List withState(int state) {
		List<ConchItem> list = new ArrayList<ConchItem>();
		for (ConchItem item : items.values()) {
			if (item.state == state) {
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * Writes every stored item, replacing what was written before.
	 */
	synchronized void save() {
		// one transaction, so the file is written once
		prefs.beginTransaction();
		prefs.clear();
		for (ConchItem item : items.values()) {
			prefs.putString(item.key.name, item.key.version + ";" + item.action + ";" + item.state);
		}
		prefs.endTransaction();
	}
}
