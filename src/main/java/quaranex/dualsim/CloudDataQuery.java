/*
 * Reads one adapter's cloud data from the store and logs what it found: the adapter and model ids
 * plus every parameter key with its value, or a null result.
 */
package quaranex.dualsim;

import java.util.Iterator;

import jalmerex.sdk.impl.Logger;

public final class CloudDataQuery {

    public static CloudData queryData(int adapterId) {
        CloudData cloudData = CloudDataStore.getCachedCloudData(adapterId);

        if (cloudData != null) {
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append(String.format("queryData::aid=%d modelid=%d",
                                               Integer.valueOf(cloudData.adapterId),
                                               Integer.valueOf(cloudData.modelId)));

            if (cloudData.params != null) {
                String key;

                // Pairs are appended with no separator between entries, so the log line runs them
                // together, e.g. "key=a value=xkey=b value=y".
                for (Iterator<String> it = cloudData.params.keySet().iterator(); it.hasNext(); ) {
                    key = it.next();
                    stringbuilder.append((new StringBuilder()).append("key=").append(key).append(
                            " value=")
                            .append(cloudData.params.get(key)).toString());
                }

            }

            Logger.info("DualSimDataQuery", stringbuilder.toString());
        } else {
            Logger.info("DualSimDataQuery", (new StringBuilder()).append("queryData::aid=").append(
                    adapterId).append(" result = null").toString());
        }

        // Returned as is; null means nothing is stored for the id or decoding failed in the store.
        return cloudData;
    }
}
