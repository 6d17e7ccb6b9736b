/*
 * Contract for a typed key-value store: getters and putters for float, int, long, String and
 * boolean, plus clear, remove, contains, getAll and a begin/end transaction pair around a group of
 * puts.
 */
package jalmerex.sdk.impl;

import java.util.Map;

public interface PreferenceStore {
    /**
     * Most getters come in two forms, with and without a defaultValue; for strings the defaulted
     * form is getStringOr.
     */
    float getFloat(String key, float defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key);

    String getStringOr(String key, String defaultValue);

    void clear();

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key);

    /**
     * Begins a transaction: the writes until endTransaction are stored at once.
     */
    void beginTransaction();

    boolean putFloat(String key, float value);

    boolean putInt(String key, int value);

    boolean putLong(String key, long value);

    boolean putString(String key, String value);

    boolean putBoolean(String key, boolean value);

    float getFloat(String key);

    boolean endTransaction();

    long getLong(String key);

    Map getAll();

    boolean getBoolean(String key);

    boolean contains(String key);

    boolean remove(String key);
}
