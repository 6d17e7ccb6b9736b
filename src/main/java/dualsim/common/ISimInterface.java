/*
 * Declares the dual-SIM queries offered to the app: fetching or refetching the cloud solution,
 * each slot's IMSI, the active SIM slots and data slot, the number of SIM cards, and two
 * permission warnings.
 */
package dualsim.common;

import android.content.Context;

import java.util.ArrayList;

/**
 * Dual-SIM facts of this phone.
 */
public interface ISimInterface {
	boolean fetchSoluAndSave();

	boolean fetchSoluAndSaveSafely();

	boolean reFetchAdapterIfNeed(boolean force);

	ArrayList getAvailableSimSlotsList(Context context);

	String getSlotIMSI(int slot, Context context);

	boolean isDualSimAdapter();

	boolean isDualSimCards();

	boolean isSingleSimCard();

	int getActiveDataTrafficSimSlot(Context context);

	int checkSpecialPermission(Context context, int permissionCode);

	boolean isAdapterFetchSuccessAfterStartup();

	boolean isPermLocationWarning();

	boolean isPermInstalledPackagesWarning();
}
