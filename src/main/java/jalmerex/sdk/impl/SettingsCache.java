/*
 * Single store for three values per key, kept in the private SharedPreferences file "ucdao": a
 * sign string, a retry timestamp and a login timestamp. Each caller key is hashed with
 * HashUtils.hash, and each kind of value gets its own prefix.
 */
package jalmerex.sdk.impl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设置缓存
 */
public class SettingsCache {
    
    private SharedPreferences prefs;
    
    private SettingsCache() {
        this.prefs = AppContext.getAppContext().getSharedPreferences("ucdao", Context.MODE_PRIVATE);
    }
    
    /**
     * The holder class creates the instance on the first call, and class initialization makes that
     * creation thread-safe.
     */
    public static SettingsCache getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    public String getSign(String key) {
        // Reading a sign clears the whole file once it holds more than 30 entries. With 31
        // entries, the next getSign deletes all of them, retry and login timestamps included, and
        // returns null.
        if (this.prefs.getAll() != null && this.prefs.getAll().keySet().size() > 30) {
            this.prefs.edit().clear().apply();
        }
        String hashedKey = HashUtils.hash(key);
        return this.prefs.getString("l_es" + hashedKey, null);
    }
    
    public void setSign(String key, String value) {
        String hashedKey = HashUtils.hash(key);
        edit().putString("l_es" + hashedKey, value).apply();
    }
    
    public long getRetryTime(String key) {
        String hashedKey = HashUtils.hash(key);
        return this.prefs.getLong("l_es_r_t" + hashedKey, 0L);
    }
    
    public void setRetryTime(String key, long timestamp) {
        String hashedKey = HashUtils.hash(key);
        edit().putLong("l_es_r_t" + hashedKey, timestamp).apply();
    }
    
    public long getLoginTimestamp(String key) {
        String hashedKey = HashUtils.hash(key);
        return this.prefs.getLong("l_pct" + hashedKey, 0L);
    }
    
    public void setLoginTimestamp(String key, long value) {
        String hashedKey = HashUtils.hash(key);
        edit().putLong("l_pct" + hashedKey, value).apply();
    }
    
    public SharedPreferences.Editor edit() {
        return this.prefs.edit();
    }
    
    private static class InstanceHolder {
        private static final SettingsCache INSTANCE = new SettingsCache();
    }
}
