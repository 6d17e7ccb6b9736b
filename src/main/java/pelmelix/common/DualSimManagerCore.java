/*
 * Answers dual-SIM queries through one of two backends chosen once: an external ISimInterface
 * fetched when the singleton is built, or, when that is null, the AdapterCenterProvider, which is
 * asked for a result by a numeric key per query. Every method catches any Throwable, including a
 * failed cast or the unboxing of a null adapter result, and then returns its preset default.
 * Callers never see an exception, but they cannot tell a failure from a real answer. The backend
 * never changes after construction, since mIExtSimInterface is written only in the constructor.
 */
package pelmelix.common;

import android.content.Context;

import dualsim.common.ISimInterface;

import java.util.ArrayList;

import jalmerex.sdk.impl.AdapterCenterProvider;
import jalmerex.sdk.impl.StatReporter;
import jalmerex.sdk.impl.Logger;

public class DualSimManagerCore implements ISimInterface {
	/**
	 * Null when the stub returned none or threw; every query then falls back to
	 * AdapterCenterProvider.
	 */
	private ISimInterface mIExtSimInterface;
	public static final String TAG = "DualSimManagerCore";
	/**
	 * volatile so the double-checked locking in getInstance hands other threads a fully built
	 * object.
	 */
	private static volatile ISimInterface mSingleObj = null;

	public static ISimInterface getInstance() {
		if (null == mSingleObj) {
			synchronized (DualSimManagerCore.class) {
				if (null == mSingleObj) {
					mSingleObj = new DualSimManagerCore();
				}
			}
		}
		return mSingleObj;
	}

	private DualSimManagerCore() {
		try {
			// Any Throwable here is swallowed and leaves the field null, which selects the adapter
			// path for the whole process.
			mIExtSimInterface = TMDUALSDKContextStub.getExternalISimInterface();
		} catch (Throwable e) {

		}
	}

	@Override
	public boolean isDualSimCards() {
		boolean result = false;
		try {
			if (mIExtSimInterface != null) {
				result = mIExtSimInterface.isDualSimCards();
			} else {
				// The count is reported only on the adapter path and only when the provider is
				// loaded; the result is read either way.
				if (AdapterCenterProvider.getInstance().isLoaded()) {
					StatReporter.getInstance().reportCount(399345, 0);
				}
				// A null adapter result makes the Boolean unboxing throw, which the catch below
				// absorbs, so result stays false.
				result = (Boolean) AdapterCenterProvider.getInstance()
						.getAdapterResult(1002);
			}
		} catch (Throwable e) {
		}

		return result;
	}

	@Override
	public boolean isSingleSimCard() {
		boolean result = false;
		try {
			result = mIExtSimInterface != null ? mIExtSimInterface
					.isSingleSimCard()
					: (Boolean) AdapterCenterProvider
							.getInstance()
							.getAdapterResult(1003);
		} catch (Throwable e) {
		}
		return result;
	}

	@Override
	public String getSlotIMSI(int slot, Context ctx) {
		String result = null;
		try {
			result = mIExtSimInterface != null ? mIExtSimInterface
					.getSlotIMSI(slot, ctx)
					: (String) AdapterCenterProvider
							.getInstance()
							.getAdapterResult(1007, slot);
		} catch (Throwable e) {
		}
		return result;
	}

	@Override
	public int getActiveDataTrafficSimSlot(Context context) {
		// -1 is what callers get when either backend throws or the adapter yields null.
		int res = -1;
		try {
			res = mIExtSimInterface != null ? mIExtSimInterface
					.getActiveDataTrafficSimSlot(context)
					: (Integer) AdapterCenterProvider
							.getInstance()
							.getAdapterResult(1010);
		} catch (Throwable e) {
		}
		return res;
	}

	@Override
	public ArrayList getAvailableSimSlotsList(Context context) {
		// Stays null on any failure, so callers must null-check the list before use.
		ArrayList res = null;
		try {
			res = mIExtSimInterface != null ? mIExtSimInterface
					.getAvailableSimSlotsList(context)
					: (ArrayList) AdapterCenterProvider
							.getInstance()
							.getAdapterResult(1011);
		} catch (Throwable e) {
		}
		return res;
	}

	@Override
	public boolean fetchSoluAndSave() {
		Logger.debug("DWT", "DualSimManagerCore fetchSoluAndSave");
		boolean res = false;
		try {
			if (mIExtSimInterface != null) {
				res = mIExtSimInterface.fetchSoluAndSave();
			} else {
				Logger.debug("DWT", "USE_DUAL_ADAPTION fetchSoluAndSave");
				res = (Boolean) AdapterCenterProvider
						.getInstance()
						.getAdapterResult(1013);
			}
		} catch (Throwable e) {
		}
		return res;
	}

	@Override
	public boolean fetchSoluAndSaveSafely() {
		boolean res = false;
		try {
			res = mIExtSimInterface != null ? mIExtSimInterface
					.fetchSoluAndSaveSafely()
					: (Boolean) AdapterCenterProvider
							.getInstance()
							.getAdapterResult(1014);
		} catch (Throwable e) {
		}
		return res;
	}

	@Override
	public boolean isDualSimAdapter() {
		boolean ret = false;
		try {
			if (mIExtSimInterface != null) {
				ret = mIExtSimInterface.isDualSimAdapter();
			} else {
				ret = (Boolean) AdapterCenterProvider
						.getInstance()
						.getAdapterResult(1001);
			}
		} catch (Throwable e) {
		}
		return ret;
	}

	@Override
	public int checkSpecialPermission(Context context, int permissionCode) {
		// 2 is returned unchanged when either backend throws or the adapter result is null.
		int result = 2;
		try {
			result = mIExtSimInterface != null ? mIExtSimInterface
					.checkSpecialPermission(context, permissionCode)
					: ((Integer) AdapterCenterProvider
							.getInstance()
							.getAdapterResult(1016, permissionCode)).intValue();
		} catch (Throwable e) {
		}
		return result;
	}

	@Override
	public boolean isPermLocationWarning() {
		// Both permission-warning methods start at true, so a failed lookup reports the warning
		// rather than hiding it.
		boolean result = true;
		try {
			result = mIExtSimInterface != null ? mIExtSimInterface
					.isPermLocationWarning()
					: ((Boolean) AdapterCenterProvider
							.getInstance()
							.getAdapterResult(1017))
							.booleanValue();
		} catch (Throwable e) {
		}
		return result;
	}

	@Override
	public boolean isPermInstalledPackagesWarning() {
		boolean result = true;
		try {
			result = mIExtSimInterface != null ? mIExtSimInterface
					.isPermInstalledPackagesWarning()
					: ((Boolean) AdapterCenterProvider
							.getInstance()
							.getAdapterResult(1018))
							.booleanValue();
		} catch (Throwable e) {
		}
		return result;
	}

	@Override
	public boolean isAdapterFetchSuccessAfterStartup() {
		boolean result = false;
		try {
			result = mIExtSimInterface != null ? mIExtSimInterface
					.isAdapterFetchSuccessAfterStartup()
					: ((Boolean) AdapterCenterProvider
							.getInstance()
							.getAdapterResult(1012))
							.booleanValue();
		} catch (Throwable e) {
		}
		return result;
	}

	@Override
	public boolean reFetchAdapterIfNeed(boolean forceRefetch) {
		boolean result = false;
		try {
			// On the adapter path forceRefetch is not passed on; key 1015 is read with no
			// argument.
			result = mIExtSimInterface != null ? mIExtSimInterface
					.reFetchAdapterIfNeed(forceRefetch)
					: ((Boolean) AdapterCenterProvider
							.getInstance()
							.getAdapterResult(1015))
							.booleanValue();
		} catch (Throwable e) {
		}
		return result;
	}
}
