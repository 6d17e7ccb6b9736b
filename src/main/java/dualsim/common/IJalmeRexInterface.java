package dualsim.common;

import android.content.Context;

/**
 * The phone-plan side: order checks, the login and user-centre pages, and their caches.
 */
public interface IJalmeRexInterface {
	/**
	 * Receives the result of an order check.
	 */
	interface CheckOrderCallback {
		void onFinish(OrderCheckResult result);
	}

	void checkOrder(Context context, String phoneNumber, CheckOrderCallback callback);

	void checkOrderAuto(Context context, CheckOrderCallback callback);

	OrderCheckResult checkOrderAutoSyn();

	void clearJalmeRexCache();

	void clearManuallyLoginCache();

	boolean hasManualLogin();

	String getAuthorizedH5Url();

	IKcLoginViewer getManuallyLoginView(Context context, KcLoginCallback callback);

	IKcUserCenterViewer getUserCenter(Context context);

	String getGuid();
}
