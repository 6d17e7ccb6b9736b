package dualsim.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import jalmerex.sdk.impl.AccountManager;
import jalmerex.sdk.impl.ApiInterceptor;
import jalmerex.sdk.impl.AppContext;
import jalmerex.sdk.impl.OrderChecker;
import jalmerex.sdk.impl.SettingsCache;

/**
 * Tells the app's KcLoginCallback about a manual login that the page reported. Runs after
 * WebApiBridge.handleLogin; a login it did not store (the stored number, sign or time is another)
 * is ignored.
 * The login's time and whether its number holds the plan are recorded first, as hasManualLogin
 * reads them, so the app may ask it from onLoginSuccess.
 */
class ManualLoginNotifier implements ApiInterceptor {
	final KcWebView view;

	ManualLoginNotifier(KcWebView view) {
		this.view = view;
	}

	@Override
	public void intercept(String sessionId, int callbackId, String funcName, String params) {
		try {
			JSONObject json = new JSONObject(params);
			final String phoneNumber = json.getString("phoneNumber");
			if (TextUtils.isEmpty(phoneNumber) || !phoneNumber.equals(AccountManager.getInstance().getMlPhoneNumber())
					|| !json.optString("sign").equals(SettingsCache.getInstance().getSign(phoneNumber))
					|| json.optLong("timestamp") != SettingsCache.getInstance().getLoginTimestamp(phoneNumber)) {
				return;
			}
			AccountManager.getInstance().setMLrt(System.currentTimeMillis());
			OrderChecker.checkOrder(AppContext.getAppContext(), phoneNumber, AppContext.appKey, AppContext.appId,
					new IJalmeRexInterface.CheckOrderCallback() {
						public void onFinish(OrderCheckResult result) {
							AccountManager.getInstance().setMIKc(result.errCode == 0 && result.kingcard);
							notifyApp(phoneNumber);
						}
					});
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	private void notifyApp(final String phoneNumber) {
		final KcLoginCallback callback = view.mOuterCallback;
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onLoginSuccess(phoneNumber);
			}
		});
	}
}
