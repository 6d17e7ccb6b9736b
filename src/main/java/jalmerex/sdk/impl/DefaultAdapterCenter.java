package jalmerex.sdk.impl;

import dualsim.common.DualSimManager;

import kingcardsdk.common.gourd.vine.IAdapterCenter;

/**
 * The SDK's own answers to the dual-SIM requests by id, from DualSimManager. 1007 takes the slot
 * and 1016 the permission code as their argument; an unknown id gives null.
 */
public class DefaultAdapterCenter implements IAdapterCenter {
	@Override
	public Object getAdapterResult(int eAdapterNum, Object... args) {
		DualSimManager manager = DualSimManager.getInstance();
		switch (eAdapterNum) {
		case 1001:
			return manager.isDualSimAdapter();
		case 1002:
			return manager.isDualSimCards();
		case 1003:
			return manager.isSingleSimCard();
		case 1007:
			return manager.getSlotImsi((Integer) args[0]);
		case 1010:
			return manager.getDataSlot();
		case 1011:
			return manager.getSimSlots();
		case 1012:
			return manager.isAdapterFetchSuccessAfterStartup();
		case 1013:
			return manager.fetchSolution();
		case 1014:
			return manager.fetchSolutionSafely();
		case 1015:
			return manager.refetchIfNeeded();
		case 1016:
			return manager.checkPermission((Integer) args[0]);
		case 1017:
			return manager.isPermissionWarning(DualSimManager.PERMISSION_LOCATION);
		case 1018:
			return manager.isPermissionWarning(DualSimManager.PERMISSION_INSTALLED_PACKAGES);
		default:
			return null;
		}
	}
}
