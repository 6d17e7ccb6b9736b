/*
 * Persists cloud adapter data in one preference store and reads it back. Each adapter entity is
 * JCE-encoded, Base64-encoded and saved under "dual_sim_key_aid" plus its id; reading reverses
 * those steps and turns the nested solution parameters into typed KeyParam entries of a CloudData.
 * saveCloudSolution replaces the whole set: it clears the known keys, writes each entity, then
 * stores the solution timestamp. The same store also holds the last fetch time and a per-adapter
 * report time used for throttling.
 */
package quaranex.dualsim;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jalmerex.sdk.impl.AccountManager;
import jalmerex.sdk.impl.AdapterEntity;
import jalmerex.sdk.impl.AppContext;
import jalmerex.sdk.impl.Base64Codec;
import jalmerex.sdk.impl.CloudSolution;
import jalmerex.sdk.impl.JceCodec;
import jalmerex.sdk.impl.Logger;
import jalmerex.sdk.impl.PreferenceStore;
import jalmerex.sdk.impl.SolutionParam;
import jalmerex.sdk.impl.SolutionParams;
import jalmerex.sdk.impl.TimeUtils;

public class CloudDataStore {

    private static String basePath = null;
    private static String spName = null;

    /**
     * Both static fields are computed only while null: the store name is the app data path
     * followed by "dual_sim_sp". The store itself is reopened through the account manager on every
     * call.
     */
    public static PreferenceStore getSp() {
        PreferenceStore preferenceStore;
        if (basePath == null)
            basePath = TimeUtils.getDataPath(AppContext.getAppContext());
        if (spName == null)
            spName = (new StringBuilder()).append(basePath).append("dual_sim_sp").toString();
        preferenceStore = AccountManager.getInstance().openPrefs(spName);

        return preferenceStore;
    }

    /**
     * Reverses setCloudData in three decodes: Base64 to bytes, bytes to an AdapterEntity, and that
     * entity's inner bytes to SolutionParams. A missing key, empty bytes, a null decode result or
     * a null parameter map each yields null.
     */
    public static CloudData getCloudData(int adapterId) {
        CloudData cloudData;
        String b64;
        byte[] entityBytes;
        AdapterEntity adapterEntity;
        SolutionParams solutionParams;
        Map map;
        CloudData.KeyParam keyparam;
        Set set;
        Logger.info("DualSimService", (new StringBuilder()).append("getCloudDataEntity()")
                .append("|adapterId=").append(adapterId).append("|begintime=")
                .append(System.currentTimeMillis()).toString());

        b64 = getSp().getStringOr((new StringBuilder()).append("dual_sim_key_aid").append(
                adapterId).toString(), null);

        if (b64 == null) {
            cloudData = null;
        } else {
            entityBytes = Base64Codec.decode(b64, 0);
            if (entityBytes == null || entityBytes.length == 0) {
                cloudData = null;
            } else {
                adapterEntity = (AdapterEntity) JceCodec.decode(entityBytes, new AdapterEntity(), false);
                if (adapterEntity == null) {
                    cloudData = null;
                } else {

                    // The entity carries its parameters as a nested JCE blob, so a second decode
                    // pass is needed to reach them.
                    solutionParams = (SolutionParams) JceCodec.decode(adapterEntity.bytes,
                                                               new SolutionParams(), false);
                    if (solutionParams == null || solutionParams.params == null) {
                        cloudData = null;
                    } else {

                        map = new HashMap();
                        set = solutionParams.params.keySet();
                        Logger.info("DualSimService",
                                    (new StringBuilder()).append("aid=")
                                            .append(adapterEntity.adapterId)
                                            .append("|mid=").append(adapterEntity.modelId)
                                            .append("|solutionid=").append(adapterEntity.solutionId)
                                            .append("|newcondid=")
                                            .append(adapterEntity.newCondId)
                                            .append("|begin________________").toString()
                        );
                        for (Iterator<String> iterator = set.iterator(); iterator.hasNext(); ) {
                            String key = iterator.next();
                            SolutionParam aSolutionParam = (SolutionParam) solutionParams.params.get(key);
                            // A non-zero flag becomes the boolean argument; the resulting type
                            // code and the raw extra string form the KeyParam stored under the
                            // same key.
                            int type = CloudDataParser.toParamType(aSolutionParam.value,
                                                                   aSolutionParam.flag != 0);

                            keyparam = new CloudData.KeyParam(type, aSolutionParam.extra);
                            map.put(key, keyparam);

                            Logger.info("DualSimService",
                                        (new StringBuilder()).append("key=").append(key)
                                                .append(" SolutionParam:")
                                                .append(aSolutionParam.value).append("|").append(
                                                aSolutionParam.flag).append("|").append(
                                                aSolutionParam.extra).toString()
                            );
                        }

                        cloudData = new CloudData(adapterEntity.adapterId, adapterEntity.modelId,
                                                  adapterEntity.solutionId, adapterEntity.newCondId,
                                                  map);
                        Logger.info("DualSimService", (new StringBuilder())
                                .append("getCloudDataEntity() step2 convertdata_completed|time=")
                                .append(System.currentTimeMillis()).toString());

                    }
                }
            }
        }

        return cloudData;

    }

    public static void saveReportTime(int adapterId, long reportTime) {
        // The key is the prefix plus the id, e.g. adapter 1001 is stored under
        // "dual_apaterid_reporttime1001".
        getSp().putLong((new StringBuilder()).append("dual_apaterid_reporttime")
                                .append(adapterId).toString(),
                        reportTime);
    }

    public static void saveLastFetchTime(long fetchTime) {
        // The last fetch time lives under the one-letter key "i"; getLastFetchTime reads the same
        // key with a default of 0.
        getSp().putLong("i", fetchTime);
    }

    /**
     * Only a non-null solution with a non-null entity list has any effect. Because the known keys
     * are cleared before writing, an empty list leaves every one of those keys cleared.
     */
    public static void saveCloudSolution(CloudSolution cloudSolution) {

        if (cloudSolution != null && cloudSolution.entities != null) {
            Logger.warn("DualSimService", (new StringBuilder())
                    .append("saveCloudSolution::adapter=")
                    .append(cloudSolution.entities.size()).toString());
            clearCloudData();
            java.util.List list = cloudSolution.entities;
            AdapterEntity adapterEntity;
            // The write sits in the for-update clause, so each entity read in the body is saved
            // before the next hasNext check.
            for (Iterator iterator = list.iterator();
                 iterator.hasNext();
                    setCloudData(adapterEntity)
                    )
                adapterEntity = (AdapterEntity) iterator.next();
            saveTimeStamp(cloudSolution.timestamp);
        }
    }

    /**
     * Overwrites any earlier value for the same adapter id; if encoding returns null, nothing is
     * written and the old value stays.
     */
    public static void setCloudData(AdapterEntity adapterEntity) {

        if (adapterEntity != null) {
            Logger.warn("DualSimService",
                        (new StringBuilder()).append("setCloudDataEntity::adaptPoint=")
                                .append(adapterEntity.adapterId).append(" solutionId=")
                                .append(adapterEntity.solutionId).append(" newCondId=")
                                .append(adapterEntity.newCondId).toString()
            );

            byte entityBytes[] = JceCodec.encode(adapterEntity);
            if (entityBytes != null) {
                String str;
                str = Base64Codec.encode(entityBytes, 0);
                getSp().putString((new StringBuilder()).append("dual_sim_key_aid")
                                          .append(adapterEntity.adapterId).toString(), str);
            }
        }

    }

    /**
     * Goes straight to the store on every call, decoding again each time; no in-memory copy is
     * kept here.
     */
    public static CloudData getCachedCloudData(int adapterId) {

        return getCloudData(adapterId);
    }

    /**
     * Nulls nine fixed keys; an entity stored under any other adapter id is left in place by this
     * method.
     */
    public static void clearCloudData() {
        Logger.warn("DualSimService", "clearSp");
        getSp().putString("dual_sim_key_aid1022", null);

        getSp().putString("dual_sim_key_aid1033", null);

        getSp().putString("dual_sim_key_aid1006", null);

        getSp().putString("dual_sim_key_aid1007", null);

        getSp().putString("dual_sim_key_aid1008", null);

        getSp().putString("dual_sim_key_aid1003", null);

        getSp().putString("dual_sim_key_aid1004", null);

        getSp().putString("dual_sim_key_aid1005", null);

        getSp().putString("dual_sim_key_aid1001", null);

    }

    /**
     * Always 0, so the request's solution timestamp and the report baseline both compare against
     * zero.
     */
    public static int getDefaultTimeStamp() {
        return 0;
    }

    public static void saveTimeStamp(int timestamp) {
        getSp().putInt("dual_time_stamp", timestamp);
    }

    /**
     * Returns 0 when nothing has been stored; PhoneAdapterUtil treats 0 as "never fetched" and
     * fetches.
     */
    public static long getLastFetchTime() {
        return getSp().getLong("i", 0L);
    }

    /**
     * Returns 0 for an adapter that has never been reported.
     */
    public static long getReportTime(int adapterId) {
        return getSp().getLong((new StringBuilder()).append("dual_apaterid_reporttime")
                                       .append(adapterId).toString(), 0L);
    }


}
