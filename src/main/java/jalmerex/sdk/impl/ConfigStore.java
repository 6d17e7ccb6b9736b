/*
 * Persists SDK settings as key/value pairs in one preference store named "G_R_CONFIG", fetched
 * through PrefsFactory with the application context on every accessor call. A single lazily
 * created instance is shared. The push dispatcher writes values through the setters, and the
 * getters supply a built-in default for any key never written. Many accessors wrap the store call
 * in a try that swallows any Throwable. For those accessors a failed write is silently lost and a
 * failed read returns a fixed fallback value.
 */
package jalmerex.sdk.impl;

public class ConfigStore {
    private static ConfigStore instance;

    static {
        instance = null;
    }

    private ConfigStore() {
    }

    /**
     * Double-checked lazy creation: the outer null test skips locking once the instance exists.
     * The inner test stops two threads that both saw null from creating two instances.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * Every call goes back to PrefsFactory; no store object is kept in this class.
     */
    public PreferenceStore getStorage(String str) {
        return PrefsFactory.getPreferences(AppContext.getAppContext(), str);
    }

    /**
     * Every key below lives in this one store, so two setters sharing a key would overwrite each
     * other.
     */
    public PreferenceStore getConfig() {
        return getStorage("G_R_CONFIG");
    }

    public String getLuc() {
        return getConfig().getString("l_uc");
    }

    public void setLuc(String str) {
        getConfig().putString("l_uc", str);
    }

    /**
     * Returns 86400 while the key is unset; the 2061 push writes it from its eighth value.
     */
    public long getArInterval() {
        return getConfig().getLong("a_r_i", 86400L);
    }

    public void setArInterval(long j) {
        getConfig().putLong("a_r_i", j);
    }

    public void setDrs(boolean z) {
        try {
            getConfig().putBoolean("r_drs", z);
        } catch (Throwable th) {
        }
    }

    public boolean getDrs() {
        try {
            return getConfig().getBoolean("r_drs", true);
        } catch (Throwable th) {
            return true;
        }
    }

    public void setDrSn(boolean z) {
        try {
            getConfig().putBoolean("r_drsn", z);
        } catch (Throwable th) {
        }
    }

    public boolean getDrSn() {
        try {
            return getConfig().getBoolean("r_drsn", true);
        } catch (Throwable th) {
            return true;
        }
    }

    public void setDrSs(boolean z) {
        try {
            getConfig().putBoolean("r_drss", z);
        } catch (Throwable th) {
        }
    }

    public void setDriInterval(long j) {
        try {
            getConfig().putLong("r_dri", j);
        } catch (Throwable th) {
        }
    }

    public long getDriInterval() {
        try {
            // Returns 72 while unset; the 6047 push writes this value after parsing it as an int.
            return getConfig().getLong("r_dri", 72);
        } catch (Throwable th) {
            return 72;
        }
    }

    public void setDrCito(boolean z) {
        try {
            getConfig().putBoolean("r_drcito", z);
        } catch (Throwable th) {
        }
    }

    public boolean getDrCito() {
        try {
            return getConfig().getBoolean("r_drcito", true);
        } catch (Exception e) {
            return false;
        }
    }

    public void setNpUploadSwitch(boolean z) {
        getConfig().putBoolean("np_u_s_i", z);
    }

    public boolean getNpUploadSwitch() {
        return getConfig().getBoolean("np_u_s_i", true);
    }

    public void setNpRInterval(long j) {
        try {
            getConfig().putLong("r_nprinterval", j);
        } catch (Throwable th) {
        }
    }

    public long getNpRInterval() {
        try {
            return getConfig().getLong("r_nprinterval", 24);
        } catch (Throwable th) {
            return 24;
        }
    }

    public void setNpRpc(String str) {
        try {
            getConfig().putString("r_nprpc", str);
        } catch (Throwable th) {
        }
    }

    /**
     * getStringOr with null yields null for an absent key, so callers must handle null.
     */
    public String getNpRpc() {
        try {
            return getConfig().getStringOr("r_nprpc", null);
        } catch (Throwable th) {
            return null;
        }
    }

    public void setKcRInterval(long j) {
        try {
            getConfig().putLong("r_kcrintval", j);
        } catch (Throwable th) {
        }
    }

    public long getKcRInterval() {
        try {
            return getConfig().getLong("r_kcrintval", 24);
        } catch (Throwable th) {
            return 24;
        }
    }

    public void setKcRpc(String str) {
        try {
            getConfig().putString("r_kcrpc", str);
        } catch (Throwable th) {
        }
    }

    public String getKcRpc() {
        try {
            return getConfig().getStringOr("r_kcrpc", null);
        } catch (Throwable th) {
            return null;
        }
    }

    public void setClearCtrInterval(long j) {
        try {
            getConfig().putLong("IS_CLEAR_CTR_INTERVAL", j);
        } catch (Throwable th) {
        }
    }

    public long getClearCtrInterval() {
        try {
            return getConfig().getLong("IS_CLEAR_CTR_INTERVAL", 120000);
        } catch (Throwable th) {
            return 120000;
        }
    }

    public void setClearCtrIntervalC(long j) {
        try {
            getConfig().putLong("IS_CLEAR_CTR_INTERVAL_C", j);
        } catch (Throwable th) {
        }
    }

    public long getClearCtrIntervalC() {
        try {
            // Returns -1 until the 6041 push writes a control time; any stored value is returned
            // as it is.
            return getConfig().getLong("IS_CLEAR_CTR_INTERVAL_C", -1);
        } catch (Throwable th) {
            return -1;
        }
    }

    public void setCloudControlMode(boolean fromCloud, boolean enabled) {
        try {
            if (fromCloud) {
                // Stores 1 for true and 0 for false. fromCloud picks the cloud key when true and the
                // local key when false.
                getConfig().putInt("kc_c_c_m_s_c", enabled ? 1 : 0);
            } else {
                getConfig().putInt("kc_c_c_m_s", enabled ? 1 : 0);
            }
        } catch (Throwable th) {
        }
    }

    public boolean isCloudControlEnabled() {
        try {
            // the cloud-pushed value wins; the local one is used while it is unset
            int i = getConfig().getInt("kc_c_c_m_s_c", -1);
            // The setter only ever writes 0 or 1, so -1 means the cloud key was never written. For
            // example, cloud unset and local 1 gives true, while cloud 0 and local 1 gives false.
            if (i == -1) {
                i = getConfig().getInt("kc_c_c_m_s", 0);
            }
            return i == 1;
        } catch (Throwable th) {
            return false;
        }
    }

    public void setKcfTk(String str) {
        try {
            getConfig().putString("kc_f_t_k", str);
        } catch (Throwable th) {
        }
    }

    public String getKcfTk() {
        try {
            return getConfig().getStringOr("kc_f_t_k", null);
        } catch (Throwable th) {
            return null;
        }
    }

    public void setKcfTup(String str) {
        try {
            getConfig().putString("kc_f_t_u_p", str);
        } catch (Throwable th) {
        }
    }

    public String getKcfTup() {
        try {
            return getConfig().getStringOr("kc_f_t_u_p", null);
        } catch (Throwable th) {
            return null;
        }
    }

    public void setKcaWc(String str) {
        getConfig().putString("kca_w_c", str);
    }

    public String getKcaWc() {
        return getConfig().getStringOr("kca_w_c", null);
    }

    public void setNpReportThreshold(int i) {
        getConfig().putInt("np_r_t_c", i);
    }

    public int getNpReportThreshold() {
        // Returns -1 while unset; the 6039 push sets it from its seventh value.
        return getConfig().getInt("np_r_t_c", -1);
    }

    public void setNpWifiGuard(boolean z) {
        getConfig().putBoolean("np_w_g_e", z);
    }

    public boolean getNpWifiGuard() {
        // Defaults to false, while the upload switch defaults to true; both are set from the 6039
        // switch string.
        return getConfig().getBoolean("np_w_g_e", false);
    }

    public void setAFInterval(long j) {
        try {
            getConfig().putLong("a_f_interval", j);
        } catch (Throwable th) {
        }
    }

    public long getAFInterval() {
        try {
            return getConfig().getLong("a_f_interval", 43200000);
        } catch (Throwable th) {
            return 43200000;
        }
    }

    public void setAFREInterval(long j) {
        try {
            getConfig().putLong("a_f_r_interval", j);
        } catch (Throwable th) {
        }
    }

    public long getAFRInterval() {
        // Reads the same "a_f_r_interval" key that setAFREInterval writes.
        try {
            return getConfig().getLong("a_f_r_interval", 604800000L);
        } catch (Throwable th) {
            return 604800000L;
        }
    }

    public void setAFSInterval(long j) {
        try {
            getConfig().putLong("a_f_s_interval", j);
        } catch (Throwable th) {
        }
    }

    public long getAFSInterval() {
        try {
            return getConfig().getLong("a_f_s_interval", 86400000);
        } catch (Throwable th) {
            return 86400000;
        }
    }

    public void setNpLcInterval(long j) {
        getConfig().putLong("np_l_c_i", j);
    }

    public void setMncFailPolicy(int i) {
        getConfig().putInt("c_mnc_f_p", i);
    }

    public int getMncFailPolicy() {
        // Returns 0 while unset; the 6034 push stores an int parsed from its second value.
        return getConfig().getInt("c_mnc_f_p", 0);
    }

    public void setMncFail(String str) {
        getConfig().putString("c_mnc_f", str);
    }

    public String getMncFail() {
        return getConfig().getStringOr("c_mnc_f", null);
    }

    public void setLkr(String str) {
        try {
            getConfig().putString("r_lkr", str);
        } catch (Throwable th) {
        }
    }

    public String getLkr() {
        try {
            return getConfig().getStringOr("r_lkr", null);
        } catch (Throwable th) {
            return null;
        }
    }
}
