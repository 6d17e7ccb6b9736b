/*
 * Handles order checks and manual-login state by delegating to OrderChecker, AccountManager,
 * SettingsCache and the login and user-center views, with the app key and id held in AppContext.
 * The order-check methods turn a thrown error into an OrderCheckResult with code -1. That result
 * is passed to the callback, or returned by the synchronous variant. Manual login is stored as a
 * phone number, a login time and a lifetime: hasManualLogin combines them and
 * clearManuallyLoginCache resets them.
 */
package pelmelix.common;

import android.content.Context;

import dualsim.common.IKcLoginViewer;
import dualsim.common.IKcUserCenterViewer;
import dualsim.common.IJalmeRexInterface;
import dualsim.common.KcLoginCallback;
import dualsim.common.KcLoginView;
import dualsim.common.KcUserCenterView;
import dualsim.common.OrderCheckResult;

import jalmerex.sdk.impl.AppContext;
import jalmerex.sdk.impl.ConfigStore;
import jalmerex.sdk.impl.AccountManager;
import jalmerex.sdk.impl.OrderChecker;
import jalmerex.sdk.impl.SettingsCache;
import jalmerex.sdk.impl.H5UrlProvider;

public class JalmeRexManagerCore implements IJalmeRexInterface {
	private static final String TAG = "JalmeRexManagerCore";
	private static JalmeRexManagerCore sInstance;

	public static JalmeRexManagerCore getInstance() {
		if (sInstance == null) {
			synchronized (JalmeRexManagerCore.class) {
				if (sInstance == null) {
					sInstance = new JalmeRexManagerCore();
				}
			}
		}
		return sInstance;
	}

	private JalmeRexManagerCore() {
	}

	@Override
	public void checkOrder(Context context, String phoneNum, CheckOrderCallback checkOrderCallback) {
		try {
			try {
				// Only an 11-character number is sent; null or any other length gets -10011 at
				// once with no request made. With a null callback the onFinish call throws, and
				// the inner catch then skips reporting.
				if (null == phoneNum || phoneNum.length() != 11) {
					checkOrderCallback.onFinish(new OrderCheckResult(-10011));
				} else {
					OrderChecker.checkOrder(context, phoneNum, AppContext.appKey, AppContext.appId, checkOrderCallback);
				}
			} catch (Throwable t) {
				if (checkOrderCallback != null) {
					checkOrderCallback.onFinish(new OrderCheckResult(-1));
				}
			}
		} catch (Throwable e) {
			// The outer catch only covers a throw from the callback's onFinish inside the inner
			// catch.
			e.printStackTrace();
		}
	}

	@Override
	public void checkOrderAuto(Context context, CheckOrderCallback checkOrderCallback) {
		try {
			OrderChecker.checkOrderAuto(context, AppContext.appKey, AppContext.appId, checkOrderCallback);
		} catch (Throwable t) {
			if (checkOrderCallback != null) {
				try {
					checkOrderCallback.onFinish(new OrderCheckResult(-1));
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public OrderCheckResult checkOrderAutoSyn() {
		try {
			return OrderChecker.checkOrderSync(AppContext.getAppContext(), AppContext.appKey, AppContext.appId);
		} catch (Throwable t) {
			return new OrderCheckResult(-1);
		}
	}

	@Override
	public void clearJalmeRexCache() {
		try {
			// A missing key reads as -1, which is not 0, so the reset runs unless the config holds
			// exactly 0.
			int openCardShow = ConfigStore.getInstance().getConfig().getInt("kc_c_c_m_s_c", -1);
			if (openCardShow != 0) {
				AccountManager.getInstance().resetCtrState(true);
			}
		} catch (Throwable t) {
		}
	}

	@Override
	public void clearManuallyLoginCache() {
		// The old number is read before it is cleared, because the per-number SettingsCache
		// entries are keyed by it.
		String oldPhonenumber = AccountManager.getInstance().getMlPhoneNumber();
		AccountManager.getInstance().setMlPhoneNumber(null);
		AccountManager.getInstance().setMLrt(0L);
		SettingsCache.getInstance().setSign(oldPhonenumber, null);
		SettingsCache.getInstance().setLoginTimestamp(oldPhonenumber, 0L);
		SettingsCache.getInstance().setRetryTime(oldPhonenumber, 0L);
	}

	@Override
	public boolean hasManualLogin() {
		// the cloud lifetime wins unless it is -1; valid while not expired and the card flag is set
		long lifetime = AccountManager.getInstance().getMEpCloud();
		if (lifetime == -1L) {
			lifetime = AccountManager.getInstance().getMEp();
		}
		// Lifetime is in seconds. Example: MLrt 1,000,000 ms and lifetime 3600 s give validity
		// until 4,600,000 ms, and the isMIKc flag must also hold.
		return (AccountManager.getInstance().getMLrt() + lifetime * 1000L > System.currentTimeMillis())
				&& AccountManager.getInstance().isMIKc();
	}

	@Override
	public IKcLoginViewer getManuallyLoginView(Context context, KcLoginCallback loginCallback) {
		return new KcLoginView(context, loginCallback);
	}

	@Override
	public String getAuthorizedH5Url() {
		return H5UrlProvider.getAuthorizedUrl(null, false);
	}

	public String getGuid() {
		try {
			// Returns "" when no queue exists yet, null if the lookup throws, and otherwise
			// whatever SharkContext yields, which may itself be null.
			if (!SharkContext.hasSharkQueue()) {
				return "";
			} else {
				return SharkContext.getGuid();
			}
		} catch (Throwable t) {
		}
		return null;
	}

	@Override
	public IKcUserCenterViewer getUserCenter(Context context) {
		return new KcUserCenterView(context);
	}
}
