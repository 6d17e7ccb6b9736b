package quaranex.dualsim;

import android.content.Context;
import android.os.Bundle;

/**
 * SKELETON: runs the model case that a stored solution names and shapes its value for
 * DualSimCloudAdapter.
 */
public class CloudModelRunner {
	public static CloudModelRunner getInstance() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public CheckResult checkTelephony(Context context, int slotId, Bundle callToken) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public CheckResult checkStringSetting(int slotId, Context context, Bundle callToken) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public CheckResult checkSimList(Context context, Bundle callToken) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public CheckResult checkSimState(Bundle callToken) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public CheckResult checkIntSetting(Context context, int slotId, Bundle callToken) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public CheckResult checkSimCount(Context context, Bundle callToken) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
