package jalmerex.sdk.impl;

import java.util.Map;

/**
 * Key-value settings store with typed getters and setters; the boolean results of the put methods
 * report whether each write succeeded.
 */
public interface PreferenceStore {
    float getFloat(String key, float defeat);

    int getInt(String key, int deft);

    long getLong(String key, long deft);

    String getString(String key);

    String getStringOr(String key, String defeat);

    void clear();

    boolean getBoolean(String key, boolean defeat);

    int getType(String key);

    /**
     * Pushes pending writes to storage.
     */
    void flush();

    boolean putFloat(String key, float value);

    boolean putInt(String key, int value);

    boolean putLong(String key, long value);

    boolean putString(String key, String value);

    boolean putBoolean(String key, boolean value);

    float getFloatValue(String key);

    boolean isEmpty();

    long getLongValue(String key);

    Map getAll();

    boolean contains(String key);

    boolean isSet(String key);

    boolean isExisting(String key);
}
