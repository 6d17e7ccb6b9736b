package jalmerex.sdk.impl;

import android.content.Context;

import dualsim.common.IJalmeRexInterface;
import dualsim.common.OrderCheckResult;

/**
 * SKELETON: asks the cloud whether a number holds the plan.
 */
public final class OrderChecker {
	private OrderChecker() {
	}

	public static void checkOrder(Context context, String phoneNumber, String appKey, String appId,
			IJalmeRexInterface.CheckOrderCallback callback) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static void checkOrderAuto(Context context, String appKey, String appId,
			IJalmeRexInterface.CheckOrderCallback callback) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static OrderCheckResult checkOrderSync(Context context, String appKey, String appId) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
