package kingcardsdk.common.gourd.config;

import jalmerex.sdk.impl.PreferenceStore;
import jalmerex.sdk.impl.PrefsFactory;

import kingcardsdk.common.gourd.GourdEnv;

/**
 * The dual-SIM facts saved after a successful solution fetch: each slot's IMSI and whether the
 * phone held two SIMs, in the "dual_sim_config" store.
 */
public class SharedSpConfig {
	private static final SharedSpConfig instance = new SharedSpConfig();

	private SharedSpConfig() {
	}

	public static SharedSpConfig getInstance() {
		return instance;
	}

	/**
	 * A null IMSI removes the saved one.
	 */
	public void setFirstSlotImsi(String imsi) {
		getStore().putString("first_slot_imsi", imsi);
	}

	public void setSecondSlotImsi(String imsi) {
		getStore().putString("second_slot_imsi", imsi);
	}

	public void setIsDualSim(boolean dual) {
		getStore().putBoolean("is_dual_sim", dual);
	}

	private PreferenceStore getStore() {
		return PrefsFactory.getPreferences(GourdEnv.getInstance().getHostContext(), "dual_sim_config");
	}
}
