package quaranex.dualsim;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import kingcardsdk.common.gourd.GourdEnv;

/**
 * Runs the model case that a stored solution names and shapes its value for
 * DualSimCloudAdapter. The bundle's model_case_id picks the family: 17xx value cases
 * (SimModelCaseFactory) for the facts, 33xx telephony cases (DualSimAdapterRouter) for
 * checkTelephony, 41xx permission cases (PermissionCheckRegistry) for checkPermission. A case of
 * another family gives resultCode -3, as an unknown case id does, and a case that throws gives -2;
 * the value is then the method's unknown value (null, false or -1).
 */
public class CloudModelRunner {
	private static CloudModelRunner instance = null;

	private final SimModelCaseFactory valueCases = new SimModelCaseFactory();
	private final DualSimAdapterRouter telephonyCases = new DualSimAdapterRouter();
	private final PermissionCheckRegistry permissionCases = new PermissionCheckRegistry();

	private CloudModelRunner() {
	}

	public static synchronized CloudModelRunner getInstance() {
		if (instance == null) {
			instance = new CloudModelRunner();
		}
		return instance;
	}

	/**
	 * The value is the case's ITelephony for the slot.
	 */
	public CheckResult checkTelephony(Context context, int slotId, Bundle callToken) {
		if (getFamily(callToken) != 33) {
			return new CheckResult(-3, null);
		}
		try {
			AdapterResult result = telephonyCases.execute(context, slotId, callToken);
			return new CheckResult(result.errorCode, result.telephony);
		} catch (Throwable t) {
			return new CheckResult(-2, null);
		}
	}

	/**
	 * The value is the case's number as text; the value cases read no slot, so it is the same for
	 * each slot.
	 */
	public CheckResult checkStringSetting(int slotId, Context context, Bundle callToken) {
		CheckResult result = runValueCase(context, callToken);
		int value = getValue(result);
		return new CheckResult(result.resultCode, value < 0 ? null : String.valueOf(value));
	}

	/**
	 * The case's number holds a bit per slot, in the value cases' slot numbering: 1 is the first
	 * slot (index 0), 2 the second, 3 both.
	 */
	public CheckResult checkSimList(Context context, Bundle callToken) {
		CheckResult result = runValueCase(context, callToken);
		int value = getValue(result);
		if (value < 0) {
			return new CheckResult(result.resultCode, null);
		}
		ArrayList slots = new ArrayList();
		for (int slot = 0; slot < 2; slot++) {
			if ((value & (1 << slot)) != 0) {
				slots.add(Integer.valueOf(slot));
			}
		}
		return new CheckResult(result.resultCode, slots);
	}

	/**
	 * True when the case's number is above 0.
	 */
	public CheckResult checkSimState(Bundle callToken) {
		CheckResult result = runValueCase(GourdEnv.getInstance().getHostContext(), callToken);
		return new CheckResult(result.resultCode, Boolean.valueOf(getValue(result) > 0));
	}

	public CheckResult checkIntSetting(Context context, int slotId, Bundle callToken) {
		CheckResult result = runValueCase(context, callToken);
		return new CheckResult(result.resultCode, Integer.valueOf(getValue(result)));
	}

	public CheckResult checkSimCount(Context context, Bundle callToken) {
		CheckResult result = runValueCase(context, callToken);
		return new CheckResult(result.resultCode, Integer.valueOf(getValue(result)));
	}

	/**
	 * The value is the permission case's verdict as it gave it: 0 allowed, 1 asks, -1 denied, 2 no
	 * result.
	 */
	public CheckResult checkPermission(int permissionCode, Context context, Bundle callToken) {
		if (getFamily(callToken) != 41) {
			return new CheckResult(-3, null);
		}
		try {
			return permissionCases.runCheck(permissionCode, context, callToken);
		} catch (Throwable t) {
			return new CheckResult(-2, null);
		}
	}

	private CheckResult runValueCase(Context context, Bundle callToken) {
		if (getFamily(callToken) != 17) {
			return new CheckResult(-3, null);
		}
		try {
			return valueCases.check(context, callToken);
		} catch (Throwable t) {
			return new CheckResult(-2, null);
		}
	}

	/**
	 * The number a value case found, or -1 when it did not run to the end.
	 */
	private static int getValue(CheckResult result) {
		if (result.resultCode < 0 || !(result.value instanceof Integer)) {
			return -1;
		}
		return ((Integer) result.value).intValue();
	}

	private static int getFamily(Bundle callToken) {
		return callToken.getInt("model_case_id") / 100;
	}
}
