/*
 * Forwards dual-SIM queries to the manager returned by TMDUALSDKContext.getDualSimManager(), from
 * one lazily created instance. Before delegating, most methods call checkNeedWait, so a caller off
 * the main thread can wait briefly for SDK init. Every delegating method swallows any Throwable
 * and returns a fixed fallback: false, null, -1, 2 or true, depending on the method.
 * isDualSimAdapter and isMultiSimAvailable are built from this class's own queries rather than
 * calling the manager directly.
 */
package dualsim.common;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;

import jalmerex.sdk.impl.Logger;

import pelmelix.common.TMDUALSDKContext;

public class DualSimSDKManager implements ISimInterface {
	private static DualSimSDKManager sInstance;
	public static final String TAG = "DualSimInnerManager";
	/**
	 * Blocks only off the main thread and only while the SDK reports no init: it polls up to 20
	 * times at 200 ms, about 4 s at most, then returns even if init never finished; an interrupt
	 * ends it at once. The main thread never waits.
	 */
	private void checkNeedWait() {
		if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId() &&
				!TMDUALSDKContext.mHasInit) {
			
			int retrycount = 20;
			while (retrycount-- > 0 && !TMDUALSDKContext.mHasInit) {
				
				try {
					Thread.sleep(200);
				} catch (Exception e) {
					// An interrupt ends the wait and stays set for the caller.
					Thread.currentThread().interrupt();
					return;
				}
			}
			return;
		}
	}
	/**
	 * Creates the instance lazily; the second null check inside the lock stops two threads that
	 * both saw null from each building one.
	 */
	public static DualSimSDKManager getInstance() {
		if (sInstance == null) {
			synchronized (DualSimSDKManager.class) {
				if (sInstance == null) {
					sInstance = new DualSimSDKManager();
				}
			}
		}
		return sInstance;
	}

    private DualSimSDKManager() {
    }
	@Override
	public boolean fetchSoluAndSave() {
		try {
			Logger.log("DWT", "fetchSoluAndSave");
			checkNeedWait();
			// A null manager gives the same false as a throwing call, so callers cannot tell the
			// two apart.
			if (TMDUALSDKContext.getDualSimManager() != null) {
				return TMDUALSDKContext.getDualSimManager().fetchSoluAndSave();
			}
		} catch (Throwable e) {
		}
		return false;
	}

	@Override
	public ArrayList getAvailableSimSlotsList(Context context) {
		try {
			checkNeedWait();
			if (TMDUALSDKContext.getDualSimManager() != null) {
				return TMDUALSDKContext.getDualSimManager().getAvailableSimSlotsList(context);
			}
		} catch (Throwable e) {
		}
		return null;
	}

	@Override
	public String getSlotIMSI(int slot, Context context) {
		try {
			checkNeedWait();
			if (TMDUALSDKContext.getDualSimManager() != null) {
				return TMDUALSDKContext.getDualSimManager().getSlotIMSI(slot, context);
			}
		} catch (Throwable e) {
		}
		return null;
	}

	@Override
	public boolean isDualSimAdapter() {
		// Each of the two queries may wait for init on its own, so off the main thread, before
		// init, this can block for about 8 s, which is twice the roughly 4 s limit of one wait.
		return isDualSimCards() || isSingleSimCard();
	}

	@Override
	public boolean isDualSimCards() {
		try {
			checkNeedWait();
			if (TMDUALSDKContext.getDualSimManager() != null) {
				return TMDUALSDKContext.getDualSimManager().isDualSimCards();
			}
		} catch (Throwable e) {
		}
		return false;
	}

	public boolean isMultiSimAvailable(Context context) {
		try {
			checkNeedWait();
			ArrayList slots = getAvailableSimSlotsList(context);
			// Only more than one slot counts as multi-SIM; a null list, an empty list or a single
			// slot all give false.
			if (slots != null && slots.size() > 1) {
				return true;
			} else {
				return false;
			}

		} catch (Throwable e) {
		}
		return false;
	}
	
	@Override
	public int getActiveDataTrafficSimSlot(Context context) {
		try {
			checkNeedWait();
			if (TMDUALSDKContext.getDualSimManager() != null) {
				return TMDUALSDKContext.getDualSimManager().getActiveDataTrafficSimSlot(context);
			}
		} catch (Throwable e) {
		}
		// -1 is the slot value whenever no manager is present or the call throws.
		return -1;
	}
	@Override
	public int checkSpecialPermission(Context context, int permissionCode) {
		try {
			checkNeedWait();
			if (TMDUALSDKContext.getDualSimManager() != null) {
				return TMDUALSDKContext.getDualSimManager().checkSpecialPermission(context, permissionCode);
			}
		} catch (Throwable e) {
		}

		// 2 is returned here, not a value from the delegate, whenever the manager is null or the
		// call fails.
		return 2;
	}

	@Override
	public boolean isSingleSimCard() {
		try {
			checkNeedWait();
			if (TMDUALSDKContext.getDualSimManager() != null) {
				return TMDUALSDKContext.getDualSimManager().isSingleSimCard();
			}
		} catch (Throwable e) {
		}
		return false;
	}

	@Override
	public boolean isAdapterFetchSuccessAfterStartup() {
		try {
			checkNeedWait();
			if (TMDUALSDKContext.getDualSimManager() != null) {
				return TMDUALSDKContext.getDualSimManager().isAdapterFetchSuccessAfterStartup();
			}
		} catch (Throwable e) {
		}
		return false;
	}

	@Override
	public boolean isPermLocationWarning() {
		try {
			checkNeedWait();
			if (TMDUALSDKContext.getDualSimManager() != null) {
				return TMDUALSDKContext.getDualSimManager().isPermLocationWarning();
			}
		} catch (Throwable e) {
		}
		// The warning queries fall back to true, unlike the other boolean queries, which fall back
		// to false.
		return true;
	}

	@Override
	public boolean reFetchAdapterIfNeed(boolean force) {
		// Returns false at once, without waiting for init or delegating.
		return false;
	}
	@Override
	public boolean fetchSoluAndSaveSafely() {
		// Also a constant false, with no wait and no delegation.
		return false;

	}
	@Override
	public boolean isPermInstalledPackagesWarning() {
		try {
			checkNeedWait();
			if (TMDUALSDKContext.getDualSimManager() != null) {
				return TMDUALSDKContext.getDualSimManager().isPermInstalledPackagesWarning();
			}
		} catch (Throwable e) {
		}
		return true;
	}

}
