package jalmerex.sdk.impl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide holder for the "sp_g_c_d" preference file. Each flag reads false until it has been
 * written.
 */
public class RoachPrefs {

    /** Prefs单例 */
    private static RoachPrefs instance;

    public final String roachKey = "p_rv";
    /** SharedPreferences对象 */
    private SharedPreferences prefs = null;

    /** 私有构造方式 */
    private RoachPrefs() {
        prefs = AppContext.getAppContext().getSharedPreferences("sp_g_c_d",
            Context.MODE_PRIVATE);
    }

    /**
     * 获取Prefs单例
     */
    public static RoachPrefs getInstance() {
        if (null == instance) {
            synchronized (RoachPrefs.class) {
                // The second null check under the class lock stops two racing callers from each
                // building an instance.
                if (null == instance) {
                    instance = new RoachPrefs();
                }
            }
        }
        return instance;
    }

    public void setRoachExist(Boolean exist) {
        // apply() changes the in-memory value at once and writes to disk later.
        openEditor().putBoolean("roach_exist", exist).apply();
    }

    /** 打开SharedPref编辑器 */
    public SharedPreferences.Editor openEditor() {
        return prefs.edit();
    }

    public Boolean getRoachExist() {
        return prefs.getBoolean("roach_exist", false);
    }

    public boolean isPvcOpen() {
        return prefs.getBoolean("p_v_c_o", false);
    }

}
