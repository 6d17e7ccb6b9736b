package dualsim.common;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import kingcardsdk.common.gourd.GourdEnv;

import quaranex.dualsim.CheckResult;
import quaranex.dualsim.CloudModelRunner;
import quaranex.dualsim.DualSimCloudAdapter;
import quaranex.dualsim.DualSimDataManager;
import quaranex.dualsim.DualSimFetchHelper;
import quaranex.dualsim.DualSimReporter;
import quaranex.dualsim.FallbackChecker;
import quaranex.dualsim.PhoneAdapterUtil;

/**
 * The dual-SIM engine behind the adapter center's request ids. Each fact comes from the phone
 * itself (DualSimState) unless the stored cloud solution has an adapter point for it; then the
 * point's model case answers, through DualSimCloudAdapter. Slots are indexes 0 and 1; -1 or null
 * means unknown.
 */
public class DualSimManager {
	/**
	 * FallbackChecker's codes for the permissions behind the two warnings.
	 */
	public static final int PERMISSION_LOCATION = 1;
	public static final int PERMISSION_INSTALLED_PACKAGES = 2;

	private static final int POINT_SIM_STATE = 1003;
	private static final int POINT_SIM_COUNT = 1004;
	private static final int POINT_DATA_SLOT = 1006;
	private static final int POINT_IMSI = 1007;
	private static final int POINT_SIM_LIST = 1022;
	private static final int POINT_PERMISSION = 1033;
	private static final int[] FACT_POINTS = { POINT_SIM_STATE, POINT_SIM_COUNT, POINT_DATA_SLOT, POINT_IMSI,
			POINT_SIM_LIST };

	private static final DualSimManager instance = new DualSimManager();

	/**
	 * Whether the stored solution has a point for any fact; null until asked since the last fetch.
	 */
	private volatile Boolean hasCloudFacts = null;

	private DualSimManager() {
	}

	public static DualSimManager getInstance() {
		return instance;
	}

	/**
	 * A fetch has replaced the stored solution, or tried to: what was learnt of the old one is
	 * dropped.
	 */
	public void notifyFetchFinished() {
		hasCloudFacts = null;
	}

	/**
	 * Warms the points of the new solution in the background, as at start, so that the next
	 * question does not decode them on the caller's thread.
	 */
	public void refreshAfterFetch() {
		DualSimDataManager.getInstance().initCacheAsync();
	}

	/**
	 * True when this phone's SIM facts can be answered: natively, or by a stored solution.
	 */
	public boolean isDualSimAdapter() {
		if (DualSimState.getInstance().isDualSimReady()) {
			return true;
		}
		Boolean known = hasCloudFacts;
		if (known == null) {
			known = Boolean.FALSE;
			for (int point : FACT_POINTS) {
				if (getPoint(point) != null) {
					known = Boolean.TRUE;
					break;
				}
			}
			hasCloudFacts = known;
		}
		return known.booleanValue();
	}

	public boolean isDualSimCards() {
		Bundle point = getPoint(POINT_SIM_STATE);
		if (point != null) {
			return DualSimCloudAdapter.getInstance().isDualSimCards(point);
		}
		return getSimCount() > 1;
	}

	public boolean isSingleSimCard() {
		Bundle point = getPoint(POINT_SIM_STATE);
		if (point != null && DualSimCloudAdapter.getInstance().isDualSimCards(point)) {
			return false;
		}
		return getSimCount() == 1;
	}

	public String getSlotImsi(int slot) {
		Bundle point = getPoint(POINT_IMSI);
		if (point != null) {
			return DualSimCloudAdapter.getInstance().getStringSetting(slot, getContext(), point);
		}
		return DualSimState.getInstance().getImsi(slot, getContext());
	}

	public int getDataSlot() {
		Bundle point = getPoint(POINT_DATA_SLOT);
		if (point != null) {
			// The value cases number the slots 1 and 2.
			int slot = DualSimCloudAdapter.getInstance().getIntSetting(getContext(), -1, point);
			return slot == 1 || slot == 2 ? slot - 1 : -1;
		}
		return DualSimState.getInstance().getDataSlot(getContext());
	}

	public ArrayList getSimSlots() {
		Bundle point = getPoint(POINT_SIM_LIST);
		if (point != null) {
			return DualSimCloudAdapter.getInstance().getSimList(getContext(), point);
		}
		return DualSimState.getInstance().getSimSlots(getContext());
	}

	/**
	 * True when a fetch has run since start and left this phone adapted.
	 */
	public boolean isAdapterFetchSuccessAfterStartup() {
		return DualSimFetchHelper.initDone && DualSimFetchHelper.hasAdapterData;
	}

	public boolean fetchSolution() {
		return DualSimFetchHelper.fetchAndSave();
	}

	public boolean fetchSolutionSafely() {
		return PhoneAdapterUtil.fetchAndSaveSafely();
	}

	public boolean refetchIfNeeded() {
		return PhoneAdapterUtil.refetchAdapterIfNeeded(false);
	}

	/**
	 * 0 allowed, 1 asks, -1 denied, 2 no result. The solution's permission case decides when it
	 * has one that runs; otherwise the app's own grant does.
	 */
	public int checkPermission(int permissionCode) {
		Bundle point = getPoint(POINT_PERMISSION);
		if (point != null) {
			CheckResult result = CloudModelRunner.getInstance().checkPermission(permissionCode, getContext(), point);
			DualSimReporter.reportFromBundle(point, result.resultCode, new Object[] { permissionCode });
			if (result.resultCode >= 0) {
				return (Integer) result.value;
			}
		}
		return new FallbackChecker(getContext()).check(permissionCode);
	}

	/**
	 * Anything but allowed is a warning.
	 */
	public boolean isPermissionWarning(int permissionCode) {
		return checkPermission(permissionCode) != 0;
	}

	private int getSimCount() {
		Bundle point = getPoint(POINT_SIM_COUNT);
		if (point != null) {
			return DualSimCloudAdapter.getInstance().getSimCount(getContext(), point);
		}
		ArrayList slots = getSimSlots();
		return slots == null ? -1 : slots.size();
	}

	private static Bundle getPoint(int adapterId) {
		return DualSimDataManager.getInstance().getDualSimData(adapterId, false);
	}

	private static Context getContext() {
		return GourdEnv.getInstance().getHostContext();
	}
}
