package jalmerex.sdk.impl;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A PreferenceStore on one SharedPreferences file. Values are read back whatever type they were
 * stored as, so a number stored as text (as the cloud sends it) reads as a number.
 */
public class PreferenceStoreImpl implements PreferenceStore {
	private final SharedPreferences prefs;
	private SharedPreferences.Editor transaction;

	/**
	 * A name that is a path is flattened into one file name. The multi-process flag is accepted
	 * for the callers' sake; Android no longer offers that mode.
	 */
	public PreferenceStoreImpl(Context context, String name, boolean multiProcess) {
		this.prefs = context.getSharedPreferences(name.replace(File.separatorChar, '_'), Context.MODE_PRIVATE);
	}

	private Object value(String key) {
		return prefs.getAll().get(key);
	}

	private double number(String key, double deflt) {
		Object v = value(key);
		if (v instanceof Number) {
			return ((Number) v).doubleValue();
		}
		if (v instanceof String) {
			try {
				return Double.parseDouble(((String) v).trim());
			} catch (NumberFormatException e) {
				return deflt;
			}
		}
		return deflt;
	}

	public float getFloat(String key, float deflt) {
		return (float) number(key, deflt);
	}

	public int getInt(String key, int deflt) {
		return (int) getLong(key, deflt);
	}

	public long getLong(String key, long deflt) {
		Object v = value(key);
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		if (v instanceof String) {
			try {
				return Long.parseLong(((String) v).trim());
			} catch (NumberFormatException e) {
				return (long) number(key, deflt);
			}
		}
		return deflt;
	}

	public String getString(String key) {
		return getStringOr(key, null);
	}

	public String getStringOr(String key, String deflt) {
		Object v = value(key);
		return v == null ? deflt : String.valueOf(v);
	}

	public boolean getBoolean(String key, boolean deflt) {
		Object v = value(key);
		if (v instanceof Boolean) {
			return (Boolean) v;
		}
		if (v instanceof String) {
			String s = ((String) v).trim();
			return "true".equalsIgnoreCase(s) || "1".equals(s);
		}
		if (v instanceof Number) {
			return ((Number) v).longValue() != 0;
		}
		return deflt;
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public float getFloat(String key) {
		return getFloat(key, 0f);
	}

	public long getLong(String key) {
		return getLong(key, 0L);
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public boolean contains(String key) {
		return prefs.contains(key);
	}

	public Map getAll() {
		return new HashMap(prefs.getAll());
	}

	public synchronized void clear() {
		finish(editor().clear());
	}

	public synchronized boolean remove(String key) {
		return finish(editor().remove(key));
	}

	public synchronized boolean putFloat(String key, float value) {
		return finish(editor().putFloat(key, value));
	}

	public synchronized boolean putInt(String key, int value) {
		return finish(editor().putInt(key, value));
	}

	public synchronized boolean putLong(String key, long value) {
		return finish(editor().putLong(key, value));
	}

	public synchronized boolean putString(String key, String value) {
		return finish(editor().putString(key, value));
	}

	public synchronized boolean putBoolean(String key, boolean value) {
		return finish(editor().putBoolean(key, value));
	}

	/**
	 * Begins a transaction: writes until endTransaction are kept together and stored at once. Writes of
	 * an earlier transaction that was never ended are stored first.
	 */
	public synchronized void beginTransaction() {
		if (transaction != null) {
			transaction.commit();
		}
		transaction = prefs.edit();
	}

	/**
	 * Ends the transaction and stores its writes; true when they were stored.
	 */
	public synchronized boolean endTransaction() {
		if (transaction == null) {
			return true;
		}
		boolean stored = transaction.commit();
		transaction = null;
		return stored;
	}

	private SharedPreferences.Editor editor() {
		return transaction != null ? transaction : prefs.edit();
	}

	private boolean finish(SharedPreferences.Editor editor) {
		return editor == transaction || editor.commit();
	}
}
