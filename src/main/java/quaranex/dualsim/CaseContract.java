package quaranex.dualsim;

import android.content.Context;
import android.os.Bundle;

/**
 * The three kinds of model case that a cloud solution names by "model_case_id": each reads its
 * parameters from the solution's bundle.
 */
public interface CaseContract {
	/**
	 * A permission check for one permission code.
	 */
	interface CaseRunner {
		CheckResult runCheck(int permissionCode, Context context, Bundle config);
	}

	/**
	 * A way to obtain the telephony interface for a slot.
	 */
	interface Handler {
		AdapterResult execute(Context context, int slot, Bundle param);
	}

	/**
	 * A way to read a dual-SIM value, such as a slot, from settings or a content table.
	 */
	interface ModelCaseHandler {
		CheckResult check(Context context, Bundle bundle);
	}
}
