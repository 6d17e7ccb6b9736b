/*
 * Puts throttles in front of cloud fetches. fetchAndSaveSafely refuses calls within 10 seconds of
 * its own last run, when dual SIM is already ready, or when the stored fetch time is within the
 * AFS interval. refetchAdapterIfNeeded fetches when no fetch time is stored, or, when not forced,
 * once the AFR interval has passed.
 */
package quaranex.dualsim;

import jalmerex.sdk.impl.Logger;

import dualsim.common.DualSimState;

import jalmerex.sdk.impl.ConfigStore;

public class PhoneAdapterUtil {

    private static long lastFetchTime = 0;

    public static final boolean fetchAndSaveSafely() {
        Logger.debug("PhoneAdapterUtil", "fetchSoluAndSaveSafely called");

        if (System.currentTimeMillis() - lastFetchTime < 10000) {
            Logger.debug("PhoneAdapterUtil", "fetchSoluAndSaveSafely ignore");

            return false;
        } else if (DualSimState.getInstance().isDualSimReady()
                || (System.currentTimeMillis() - CloudDataStore.getLastFetchTime()) <= ConfigStore
                .getInstance().getAFSInterval()) {
            return false;
        }
        Logger.debug("PhoneAdapterUtil", "fetchSoluAndSaveSafely executed");
        // Stamped only when the fetch goes ahead, so rejected calls do not push the 10-second
        // window forward.
        lastFetchTime = System.currentTimeMillis();

        return DualSimFetchHelper.fetchAndSave();
    }

    public static boolean refetchAdapterIfNeeded(boolean force) {

        boolean ret = false;
        try {
            Logger.debug("PhoneAdapterUtil", "reFetchAdapterIfNeed ");

            // With force true, only a missing fetch time of 0 triggers a fetch.
            if (CloudDataStore.getLastFetchTime() == 0
                    || (!force && (System.currentTimeMillis()
                    - CloudDataStore.getLastFetchTime() > ConfigStore
                    .getInstance().getAFRInterval()))) {

                // The returned solution is discarded; ret true means a fetch was attempted, not
                // that it succeeded.
                DualSimFetchHelper.fetchAdapterInfo();
                Logger.debug("PhoneAdapterUtil", "reFetchAdapterIfNeed exec...");
                ret = true;
            }

        } catch (Exception ex) {
            ret = false;
        }

        return ret;
    }
}
