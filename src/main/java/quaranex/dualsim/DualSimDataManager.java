/*
 * Process-wide singleton that hands out parsed per-adapter bundles. getDualSimData looks in a
 * concurrent map of cache entries. On a miss, when the caller asks for async loading or the init
 * flag is set, it queries the store and parses the result into a Bundle. It records an entry even
 * when the query or parse fails, so that adapter is not retried until clearCache. Construction
 * starts CacheInitTask unless SdkFlags disables async work.
 */
package quaranex.dualsim;

import android.os.Bundle;
import android.util.SparseArray;

import java.util.concurrent.ConcurrentHashMap;

import jalmerex.sdk.impl.Logger;
import jalmerex.sdk.impl.TaskExecutor;

public class DualSimDataManager {
    private static class CacheEntry {
        public boolean expired;
        public Bundle bundle;

        public CacheEntry() {
            expired = false;
            bundle = null;
        }
    }

    private final String logTag;
    private boolean useCloudData;
    private SparseArray cache;
    private ConcurrentHashMap cacheMap;
    volatile boolean asyncInited;

    private static DualSimDataManager instance = null;

    private DualSimDataManager() {
        logTag = "DualSimDataManager";
        useCloudData = false;
        cache = new SparseArray();
        cacheMap = new ConcurrentHashMap();
        // Starting as true lets synchronous callers load on a miss even before the background
        // warm-up finishes.
        asyncInited = true;
        initCacheAsync();
    }

    /**
     * Synchronized, so racing first calls share one instance and one warm-up.
     */
    public static synchronized DualSimDataManager getInstance() {
        if (instance == null)
            instance = new DualSimDataManager();
        return instance;
    }

    /**
     * Returns the number of entries dropped, or -1 if the map is null; dropping entries lets
     * adapters whose earlier load failed be loaded again.
     */
    public int clearCache() {
        int i = -1;
        if (cacheMap != null) {
            i = cacheMap.size();
            cacheMap.clear();
        }
        return i;
    }

    public Bundle getDualSimData(int adapterId, boolean isAsyn) {

        Bundle bundle = null;
        boolean isCache = false;

        if (useCloudData && cache != null) {
            bundle = (Bundle) cache.get(adapterId);
            isCache = true;

        } else {

            CacheEntry entry = (CacheEntry) cacheMap.get(adapterId);
            // A hit needs an entry with a non-null bundle that is not marked expired.
            if (entry != null && entry.bundle != null && !entry.expired) {

                isCache = true;
                bundle = entry.bundle;
            } else if (isAsyn || asyncInited) {

                // Only a first miss loads. An entry left with a null bundle by a failed query or
                // parse makes later calls return null without retrying.
                if (entry == null) {
                    entry = new CacheEntry();
                    CloudData cloudData = CloudDataQuery.queryData(adapterId);
                    if (cloudData != null) {
                        bundle = new Bundle();
                        int errorcode = CloudDataParser.parse(cloudData, bundle);
                        // A negative parser code discards the bundle and reports the failure with
                        // an empty extra; DualSimReporter limits that to one report per adapter
                        // per day.
                        if (errorcode < 0) {
                            bundle = null;
                            Logger.error(
                                    "DualSimDataManager",
                                    String.format(
                                            "cloud data parser failed aId=%d errorcode=%d",
                                            adapterId, errorcode));
                            DualSimReporter.report(cloudData.adapterId,
                                    cloudData.solutionId, cloudData.newCondId,
                                    errorcode, "");

                        } else {
                            entry.bundle = bundle;
                        }
                    }

                    // Stored even when the bundle is null, which is what stops repeated loads.
                    cacheMap.put(adapterId, entry);
                }

            }
        }

        Logger.warn("DualSimDataManager", "getDualSimDataById::aId="
                + adapterId + " isCache=" + isCache + " mIsAsynInited="
                + asyncInited + " mIsUseCloudData=" + useCloudData
                + " bundle=" + PhoneInfo.describeBundle(bundle));

        return bundle;
    }

    public void initCacheAsync() {

        if (!SdkFlags.asyncDisabled) {
            TaskExecutor.getInstance().execute(new CacheInitTask(this),
                    "DualSim_asynchronize_init");
        }
    }
}
