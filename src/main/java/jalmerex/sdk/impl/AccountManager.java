package jalmerex.sdk.impl;

/**
 * Singleton over the "ConfigInfo" PreferenceStore. No store handle is kept; every accessor reopens
 * the store by name.
 */
public class AccountManager {
	private static AccountManager instance = null;

	private AccountManager() {
	}

	public static AccountManager getInstance() {
		if (instance == null) {
			synchronized (AccountManager.class) {
				if (instance == null) {
					instance = new AccountManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns 0 when never written, while resetCtrState stores -1, so callers can tell unset from
	 * reset.
	 */
	public int getKcCtrCodeCache() {
		return openConfigPrefs().getInt("KC_CTR_CODE_CACHE", 0);
	}

	private final String configPrefsName = "ConfigInfo";

	private final String firstRunTimeKey = "first_run_time";

	private final String appCodeVersionKey = "app_code_version";

	private final String appCodeOldVersionKey = "app_code_old_version";

	private final String scAcKey = "sc_ac";

	public PreferenceStore openPrefs(String name) {
		return PrefsFactory.getPreferences(AppContext.getAppContext(), name);
	}

	public String getKcCtrResultSetting() {
		return openConfigPrefs().getStringOr("KC_CTR_RESULT_SETTING", null);
	}

	public long getKcCtrLastFetchTime() {
		return openConfigPrefs().getLong("KC_CTR_LAST_FETCH_TIME", 0);
	}

	public String getKcCtrOd() {
		return openConfigPrefs().getStringOr("KC_CTR_O_D", null);
	}

	public int getLastSimCardReceived() {
		// -1 when never written. A SIM broadcast with no slot extra also yields -1, so it causes
		// no reset.
		return openConfigPrefs().getInt("LAST_SIM_CARD_RECEIVED", -1);
	}

	public boolean isClearCtr() {
		// Defaults to true, so SIM change events are subscribed unless this is stored false.
		return openConfigPrefs().getBoolean("IS_CLEAR_CTR", true);
	}

	public boolean isClearCtrN() {
		// Defaults to true, which lets a mobile connect clear the phone number state in
		// NetworkEventHandler.
		return openConfigPrefs().getBoolean("IS_CLEAR_CTR_N", true);
	}

	public String getKcCtrLastPhoneNumber() {
		return openConfigPrefs().getStringOr("KC_CTR_LAST_PHONE_NUMBER", null);
	}

	public boolean isKcCtrOpen() {
		return openConfigPrefs().getBoolean("KC_CTR_OPEN", true);
	}

	public long getPnCtrFetchSucNotAdapterInterval() {
		return openConfigPrefs().getLong("PN_CTR_FETCH_SUC_NOT_ADAPTER_INTERVAL", 1800);
	}

	public long getPnCtrFetchSucNotAdapterIntervalCloud() {
		// Cloud values default to -1 when absent, so callers can tell them apart from the local
		// defaults.
		return openConfigPrefs().getLong("PN_CTR_FETCH_SUC_NOT_ADAPTER_INTERVAL_CLOUD", -1);
	}

	public long getPnCtrTotalIntervalCloud() {
		return openConfigPrefs().getLong("PN_CTR_TOTAL_INTERVAL_CLOUD", -1);
	}

	public int getPnSs() {
		return openConfigPrefs().getInt("pn_ss", 1);
	}

	public int getKcSs() {
		return openConfigPrefs().getInt("kc_ss", 1);
	}

	/**
	 * Any exception yields 0. The elapsed time since 0 is large, so the next interval check will
	 * pass and reset.
	 */
	public long getCtrLastTime() {
		long result = 0;
		try {
			result = openConfigPrefs().getLong("ctr_l_t", 0);
		} catch (Exception e) {
		}

		return result;
	}

	public int getKcCtrResultProductCache() {
		return openConfigPrefs().getInt("KC_CTR_RESULT_PRODUCT_CACHE", 0);
	}

	public String getKcCtrResultDetailCache() {
		return openConfigPrefs().getStringOr("KC_CTR_RESULT_DETAIL_CACHE", null);
	}

	public int getOcRt() {
		return openConfigPrefs().getInt("oc_rt", 3);
	}

	public int getNpRt() {
		return openConfigPrefs().getInt("np_r_t", 0);
	}

	public long getGcFetchInterval() {
		return openConfigPrefs().getLong("g_c_f_i", 21600000);
	}

	public boolean isWifiUploadSwitch() {
		return openConfigPrefs().getBoolean("w_u_s_u_l", true);
	}

	public String getPgiFromUrl() {
		return openConfigPrefs().getStringOr("p_g_i_f_u", null);
	}

	public String getMlPhoneNumber() {
		return openConfigPrefs().getStringOr("m_l_pn", null);
	}

	public long getMEp() {
		return openConfigPrefs().getLong("m_e_p", 86400);
	}

	public long getMEpCloud() {
		return openConfigPrefs().getLong("m_e_p_c", -1);
	}

	public boolean isMIKc() {
		return openConfigPrefs().getBoolean("m_i_kc", false);
	}

	public void setAe(int ae) {
		openConfigPrefs().putInt("ae", ae);
	}

	public void setAd(long ad) {
		openConfigPrefs().putLong("ad", ad);
	}

	public void setCloudPhoneNumberCacheOpen(boolean isOpen) {
		openConfigPrefs().putBoolean("CLOUD_PHONE_NUMBER_CACHE_OPEN", isOpen);
	}
	public long getMLrt() {
		return openConfigPrefs().getLong("m_l_r_t", 0);
	}

	public long getLSeI() {
		return openConfigPrefs().getLong("l_s_e_i", 3600);
	}

	/**
	 * Each call goes through PrefsFactory with the application context.
	 */
	public PreferenceStore openConfigPrefs() {
		return openPrefs(configPrefsName);
	}

    /** 存储 */
	public void setSrG(int status) {
		openConfigPrefs().putInt("sr_g", status);
	}

    /** 存储 */
	public void setRNplrt(long timestamp) {
		openConfigPrefs().putLong("r_nplrt", timestamp);
	}

	public void setNetGetPhoneFilterIps(String ips) {
		openConfigPrefs().putString("NET_GET_PHONE_FILTER_IPS", ips);
	}

	public void setIsClearCtr(boolean isClear) {
		openConfigPrefs().putBoolean("IS_CLEAR_CTR", isClear);
	}

	/**
	 * Reads the literal "sc_ac", which equals scAcKey; keep the two in step if either changes.
	 */
	public long getScAc() {
		return openConfigPrefs().getLong("sc_ac", 0);
	}

	public void setPnLastFatchResult(int score) {
		openConfigPrefs().putInt("PN_LAST_FATCH_RESULT", score);
	}

	public void setRKclrt(long param) {
		openConfigPrefs().putLong("r_kclrt", param);
	}

	public void setNetGetLastImsi(String imsi) {
		openConfigPrefs().putString("NET_GET_LAST_IMSI", imsi);
	}

	public void setIsClearCtrN(boolean isClear) {
		openConfigPrefs().putBoolean("IS_CLEAR_CTR_N", isClear);
	}

	public int getAe() {
		return openConfigPrefs().getInt("ae", -1);
	}

	public void setKcCtrResultCache(int resultCache) {
		openConfigPrefs().putInt("KC_CTR_RESULT_CACHE", resultCache);
	}

	public void setPnLastFetchTime(long time) {
		openConfigPrefs().putLong("PN_LAST_FETCH_TIME", time);
	}

	public void setNetGetLastIp(String ip) {
		openConfigPrefs().putString("NET_GET_LAST_IP", ip);
	}

	public void setKcCtrOpen(boolean open) {
		openConfigPrefs().putBoolean("KC_CTR_OPEN", open);
	}

	public long getAd() {
		return openConfigPrefs().getLong("ad", 0);
	}

	public void setKcCtrCodeCache(int codeCache) {
		openConfigPrefs().putInt("KC_CTR_CODE_CACHE", codeCache);
	}

	public void setPnCtrFetchSucInterval(long interval) {
		openConfigPrefs().putLong("PN_CTR_FETCH_SUC_INTERVAL", interval);
	}

	public void setNetGetNumberCache(String numberCache) {
		openConfigPrefs().putString("NET_GET_NUMBER_CACHE", numberCache);
	}

	/**
	 * Always clears the phone number fetch time, result, number cache and p_g_i_f_u. The KC_CTR
	 * fetch time, result, phone number, code and od are cleared only when alsoCjcval is true. The
	 * result setting, detail and product caches are never touched.
	 */
	public void resetCtrState(boolean alsoCjcval) {
		setPnLastFetchTime(0L);
		// -1 matches this key's getter default, so a reset reads the same as never written.
		setPnLastFatchResult(-1);
		setNetGetNumberCache(null);
		if (alsoCjcval) {
			setKcCtrLastFetchTime(0L);
			setKcCtrResultCache(-1);
			setKcCtrLastPhoneNumber(null);
			// -1 here differs from the getter's unset default of 0.
			setKcCtrCodeCache(-1);
			setKcCtrOd(null);
		}
		setPgiFromUrl(null);
	}

	public String getNetGetPhoneFilterIps() {
		// Uses getString, not getStringOr, so the absent-key result is whatever
		// PreferenceStore.getString returns.
		return openConfigPrefs().getString("NET_GET_PHONE_FILTER_IPS");
	}

	public void setLastSimCardReceived(int simCard) {
		openConfigPrefs().putInt("LAST_SIM_CARD_RECEIVED", simCard);
	}

	public void setPnCtrFetchFailInterval(long interval) {
		openConfigPrefs().putLong("PN_CTR_FETCH_FAIL_INTERVAL", interval);
	}

	public void setCloudOrderCheckOrder(String config) {
		openConfigPrefs().putString("CLOUD_ORDER_CHECK_ORDER", config);
	}

	public void setWifiUploadSwitch(boolean wus) {
		openConfigPrefs().putBoolean("w_u_s_u_l", wus);
	}

	public String getNetGetLastImsi() {
		return openConfigPrefs().getStringOr("NET_GET_LAST_IMSI", null);
	}

	public void setPnSs(int pnSs) {
		openConfigPrefs().putInt("pn_ss", pnSs);
	}

	public void setPnCtrFetchSucIntervalCloud(long intervalCloud) {
		openConfigPrefs().putLong("PN_CTR_FETCH_SUC_INTERVAL_CLOUD", intervalCloud);
	}

	public void setRNplr(String reportCache) {
		openConfigPrefs().putString("r_nplr", reportCache);
	}

	public void setMIKc(boolean ik) {
		openConfigPrefs().putBoolean("m_i_kc", ik);
	}

	public String getNetGetLastIp() {
		return openConfigPrefs().getStringOr("NET_GET_LAST_IP", null);
	}

	public void setRKclr(String kcpr) {
		openConfigPrefs().putString("r_kclr", kcpr);
	}

	public void setKcSs(int ss) {
		openConfigPrefs().putInt("kc_ss", ss);
	}

	public void setPnCtrFetchFailIntervalCloud(long failInterval) {
		openConfigPrefs().putLong("PN_CTR_FETCH_FAIL_INTERVAL_CLOUD", failInterval);
	}

	public String getNetGetNumberCache() {
		return openConfigPrefs().getStringOr("NET_GET_NUMBER_CACHE", null);
	}

	public void setPnCtrFailResultSetCloud(String prfrs) {
		openConfigPrefs().putString("PN_CTR_FAIL_RESULT_SET_CLOUD", prfrs);
	}

	public void setOcRt(int orq) {
		openConfigPrefs().putInt("oc_rt", orq);
	}


	public void setKcCtrFetchInterval(long fetchInterval) {
		openConfigPrefs().putLong("KC_CTR_FETCH_INTERVAL", fetchInterval);
	}

	public boolean isCloudPhoneNumberCacheOpen() {
		return openConfigPrefs().getBoolean("CLOUD_PHONE_NUMBER_CACHE_OPEN", true);
	}

	public void setNpRt(int npRt) {
		openConfigPrefs().putInt("np_r_t", npRt);
	}

	public void setKcCtrFetchIntervalCloud(long fetchIntervalCloud) {
		openConfigPrefs().putLong("KC_CTR_FETCH_INTERVAL_CLOUD", fetchIntervalCloud);
	}

	public void setKcCtrResultSetting(String setting) {
		openConfigPrefs().putString("KC_CTR_RESULT_SETTING", setting);
	}

	public String getCloudOrderCheckOrder() {
		return openConfigPrefs().getStringOr("CLOUD_ORDER_CHECK_ORDER", null);
	}

	public void setKcCtrFetchFailIntervalCloud(long failIntervalCloud) {
		openConfigPrefs().putLong("KC_CTR_FETCH_FAIL_INTERVAL_CLOUD", failIntervalCloud);
	}

	public void setKcCtrOd(String kcOd) {
		openConfigPrefs().putString("KC_CTR_O_D", kcOd);
	}

	public String getRNplr() {
		return openConfigPrefs().getStringOr("r_nplr", null);
	}

	public void setKcCtrLastFetchTime(long lastFetchTime) {
		openConfigPrefs().putLong("KC_CTR_LAST_FETCH_TIME", lastFetchTime);
	}

	public void setKcCtrLastPhoneNumber(String lastPhoneNumber) {
		openConfigPrefs().putString("KC_CTR_LAST_PHONE_NUMBER", lastPhoneNumber);
	}

	public String getRKclr() {
		return openConfigPrefs().getStringOr("r_kclr", null);
	}

	public void setPnCtrFetchSucNotAdapterInterval(long sucNotAdapterInterval) {
		openConfigPrefs().putLong("PN_CTR_FETCH_SUC_NOT_ADAPTER_INTERVAL", sucNotAdapterInterval);
	}

	public void setKcCtrResultDetailCache(String detailCache) {
		openConfigPrefs().putString("KC_CTR_RESULT_DETAIL_CACHE", detailCache);
	}

	public long getRNplrt() {
		return openConfigPrefs().getLong("r_nplrt", 0);
	}

	public void setPnCtrFetchSucNotAdapterIntervalCloud(long sucNotAdapterIntervalCloud) {
		openConfigPrefs().putLong("PN_CTR_FETCH_SUC_NOT_ADAPTER_INTERVAL_CLOUD", sucNotAdapterIntervalCloud);
	}

	public void setPgiFromUrl(String n) {
		openConfigPrefs().putString("p_g_i_f_u", n);
	}

	public long getRKclrt() {
		return openConfigPrefs().getLong("r_kclrt", 0);
	}

	public void setPnCtrTotalIntervalCloud(long totalIntervalCloud) {
		openConfigPrefs().putLong("PN_CTR_TOTAL_INTERVAL_CLOUD", totalIntervalCloud);
	}

	public void setMlPhoneNumber(String phoneNumber) {
		openConfigPrefs().putString("m_l_pn", phoneNumber);
	}

	public long getPnLastFetchTime() {
		return openConfigPrefs().getLong("PN_LAST_FETCH_TIME", 0);
	}

	public void setCtrLastTime(long time) {
		// A failed write is swallowed and the old time stays, so the next mobile connect may reset
		// again.
		try {
			openConfigPrefs().putLong("ctr_l_t", time);
		} catch (Exception e) {
		}
	}

	public int getPnLastFatchResult() {
		return openConfigPrefs().getInt("PN_LAST_FATCH_RESULT", -1);
	}

	public void setGcFetchInterval(long interval) {
		openConfigPrefs().putLong("g_c_f_i", interval);
	}

	public long getPnCtrFetchSucInterval() {
		return openConfigPrefs().getLong("PN_CTR_FETCH_SUC_INTERVAL", 86400);
	}

	public void setMEp(long ep) {
		openConfigPrefs().putLong("m_e_p", ep);
	}

	public long getPnCtrFetchFailInterval() {
		return openConfigPrefs().getLong("PN_CTR_FETCH_FAIL_INTERVAL", 1800);
	}

	public void setMEpCloud(long epCloud) {
		openConfigPrefs().putLong("m_e_p_c", epCloud);
	}

	public long getPnCtrFetchSucIntervalCloud() {
		return openConfigPrefs().getLong("PN_CTR_FETCH_SUC_INTERVAL_CLOUD", -1);
	}

	public void setMLrt(long rt) {
		openConfigPrefs().putLong("m_l_r_t", rt);
	}

	public long getPnCtrFetchFailIntervalCloud() {
		return openConfigPrefs().getLong("PN_CTR_FETCH_FAIL_INTERVAL_CLOUD", -1);
	}

	public void setLSeI(long interval) {
		openConfigPrefs().putLong("l_s_e_i", interval);
	}

	public String getPnCtrFailResultSetCloud() {
		return openConfigPrefs().getStringOr("PN_CTR_FAIL_RESULT_SET_CLOUD", null);
	}

	public long getKcCtrFetchInterval() {
		return openConfigPrefs().getLong("KC_CTR_FETCH_INTERVAL", 86400);
	}

	public long getKcCtrFetchIntervalCloud() {
		return openConfigPrefs().getLong("KC_CTR_FETCH_INTERVAL_CLOUD", -1);
	}

	public long getKcCtrFetchFailIntervalCloud() {
		return openConfigPrefs().getLong("KC_CTR_FETCH_FAIL_INTERVAL_CLOUD", 1800);
	}

	public int getKcCtrResultCache() {
		return openConfigPrefs().getInt("KC_CTR_RESULT_CACHE", -1);
	}

	// Values that cloud commands set (see ConchPushDispatcher).
	public void setToken(String token) {
		openConfigPrefs().putString("kcf_tk", token);
	}

	public void setAccount(String account) {
		openConfigPrefs().putString("kcf_uid", account);
	}

	public void setUidA(long uidA) {
		openConfigPrefs().putLong("uid_a", uidA);
	}

	public void setUidB(long uidB) {
		openConfigPrefs().putLong("uid_b", uidB);
	}

	public void setNickname(String nickname) {
		openConfigPrefs().putString("nick_name", nickname);
	}

	public void setTimeA(long timeA) {
		openConfigPrefs().putLong("time_a", timeA);
	}

	public void setTimeB(long timeB) {
		openConfigPrefs().putLong("time_b", timeB);
	}

	public void setCountA(long countA) {
		openConfigPrefs().putLong("count_a", countA);
	}

	public void setTag(String tag) {
		openConfigPrefs().putString("np_tag", tag);
	}

	public void setFlagC(boolean flagC) {
		openConfigPrefs().putBoolean("flag_c", flagC);
	}

	public void setCountB(long countB) {
		openConfigPrefs().putLong("count_b", countB);
	}

	public void setSlotA(long slotA) {
		openConfigPrefs().putLong("slot_a", slotA);
	}

	public void setSlotB(int slotB) {
		openConfigPrefs().putInt("slot_b", slotB);
	}

	public void setSlotName(String slotName) {
		openConfigPrefs().putString("slot_name", slotName);
	}

	public void setSlotTime(long slotTime) {
		openConfigPrefs().putLong("slot_time", slotTime);
	}

	public void setSlotC(int slotC) {
		openConfigPrefs().putInt("slot_c", slotC);
	}

	public void setSlotLabel(String slotLabel) {
		openConfigPrefs().putString("slot_label", slotLabel);
	}

	public void setSlotIndex(int slotIndex) {
		openConfigPrefs().putInt("slot_index", slotIndex);
	}

	public void setSlotKey(String slotKey) {
		openConfigPrefs().putString("slot_key", slotKey);
	}

	public void setSlotExtra(String slotExtra) {
		openConfigPrefs().putString("slot_extra", slotExtra);
	}

	public void setSlotOn(boolean slotOn) {
		openConfigPrefs().putBoolean("slot_on", slotOn);
	}

	public void setSlotEnabled(boolean slotEnabled) {
		openConfigPrefs().putBoolean("slot_enabled", slotEnabled);
	}

	public void setPointA(long pointA) {
		openConfigPrefs().putLong("point_a", pointA);
	}

	public void setPointB(long pointB) {
		openConfigPrefs().putLong("point_b", pointB);
	}

	public void setRegion(int region) {
		openConfigPrefs().putInt("region", region);
	}

	public void setEnabled(boolean enabled) {
		openConfigPrefs().putBoolean("kc_enabled", enabled);
	}

	public void setLastSyncTime(long lastSyncTime) {
		openConfigPrefs().putLong("last_sync_time", lastSyncTime);
	}

	public void setNotifyEnabled(boolean notifyEnabled) {
		openConfigPrefs().putBoolean("notify_enabled", notifyEnabled);
	}

	public void setLevelA(int levelA) {
		openConfigPrefs().putInt("level_a", levelA);
	}

	public void setLevelB(int levelB) {
		openConfigPrefs().putInt("level_b", levelB);
	}

}
