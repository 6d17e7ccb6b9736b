/*
 * Each getter has one form without a default and one with deflt; getPrfs opens another named
 * store, optionally with a mode.
 */
package kingcardsdk.common.gourd.vine;

import java.util.Map;

/**
 * Typed key-value preferences, with a transaction around batches of writes.
 */
public interface IPreferenceService {
	/**
	 * Start this before a batch of puts and close it with endTransaction, which returns the
	 * batch's outcome as a boolean.
	 */
	void beginTransaction();

	void clear();

	boolean contains(String key);

	boolean endTransaction();

	Map getAll();

	boolean getBoolean(String key);

	boolean getBoolean(String key, boolean deflt);

	float getFloat(String key);

	float getFloat(String key, float deflt);

	int getInt(String key);

	int getInt(String key, int deflt);

	long getLong(String key);

	long getLong(String key, long deflt);

	/**
	 * Returns the store for the given name, not this one.
	 */
	IPreferenceService getPrfs(String name);

	IPreferenceService getPrfs(String name, int mode);

	String getString(String key);

	String getString(String key, String deflt);

	boolean putBoolean(String key, boolean value);

	boolean putFloat(String key, float value);

	boolean putInt(String key, int value);

	boolean putLong(String key, long value);

	boolean putString(String key, String value);

	boolean remove(String key);
}
