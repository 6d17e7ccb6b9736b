/*
 * Singleton front end for dual-SIM queries: each public method gives the caller's Bundle to a
 * CloudModelRunner check, reports that check's result code through DualSimReporter, then casts the
 * check's value to the method's return type. Every query uses the same order of check, report and
 * cast, so the result code is already reported before a cast or unboxing of the value runs. The
 * single instance holds the runner fetched once in the constructor, and all calls share it.
 */
package quaranex.dualsim;

import android.content.Context;
import android.os.Bundle;

import com.android.internal.telephony.ITelephony;

import java.util.ArrayList;

import jalmerex.sdk.impl.BuildInfo;
import jalmerex.sdk.impl.Logger;

/**
 * 双卡云端适配入口：
 * 1. 通过云端case取得结果
 * 2. 上报结果码后返回结果值
 */
public class DualSimCloudAdapter {

    /**
     * Volatile so that a thread reading a non-null reference without the lock sees a fully
     * constructed adapter.
     */
    private static volatile DualSimCloudAdapter instance = null;
    /**
     * Assigned once in the constructor and only read after that.
     */
    private CloudModelRunner cloudModel = null;

    private DualSimCloudAdapter() {
      cloudModel = CloudModelRunner.getInstance();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each building an
     * adapter.
     */
    public static DualSimCloudAdapter getInstance() {
        if(instance == null) {
            synchronized(DualSimCloudAdapter.class) {
                if(instance == null) {
                    instance = new DualSimCloudAdapter();
                }
            }
        }

        return instance;
    }

    public ITelephony getTelephony(Context context, int slotId, Bundle callToken) {
      Logger.error("DualsimCloudAdapter", "use cloudsim");
      // When telephony is disabled the method returns null before any check runs, so nothing is
      // reported for this call.
      if(BuildInfo.isTelephonyDisabled()) {
    	  return null;
      } else {
    	  CheckResult checkResult = cloudModel.checkTelephony(context, slotId, callToken);
    	  // This report carries the Context object itself and the slot, while most other queries
    	  // report only whether the context was non-null.
    	  Object [] reportParams = new Object[] {context, slotId};
    	  DualSimReporter.reportFromBundle(callToken, checkResult.resultCode, reportParams);
    	  return (ITelephony)checkResult.value;
      }
    }

    public String getStringSetting(int slotId, Context context, Bundle callToken) {
    	Logger.error("DualsimCloudAdapter", "use cloudsim");
        // The report parameters are built before the check, from the arguments as passed in.
        Object[] reportParams = new Object[] {slotId, (context != null)};
    	CheckResult checkResult = cloudModel.checkStringSetting(slotId, context, callToken);
    	DualSimReporter.reportFromBundle(callToken, checkResult.resultCode, reportParams);
    	return (String)checkResult.value;
    }

    public ArrayList getSimList(Context context, Bundle callToken) {
    	Logger.error("DualsimCloudAdapter", "use cloudsim");
    	Object[] reportParams = new Object[] {(context != null)};
    	CheckResult checkResult = cloudModel.checkSimList(context, callToken);
    	DualSimReporter.reportFromBundle(callToken, checkResult.resultCode, reportParams);
    	// The value is cast to a raw ArrayList, so the element type is whatever the runner stored.
    	return (ArrayList)checkResult.value;
    }

    public boolean isDualSimCards(Bundle callToken) {
      Logger.error("DualsimCloudAdapter", "isDualSimCards");
      // The four boolean queries all call checkSimState with only the callToken, so the bundle is
      // the only input that differs between them.
      CheckResult checkResult = cloudModel.checkSimState(callToken);
      DualSimReporter.reportFromBundle(callToken, checkResult.resultCode, null);
      return (Boolean)(checkResult.value);
    }

    public int getIntSetting(Context context, int slotId, Bundle callToken) {
      CheckResult checkResult = cloudModel.checkIntSetting(context, slotId, callToken);
      Object[] reportParams = new Object[] {context, slotId};
      DualSimReporter.reportFromBundle(callToken, checkResult.resultCode, reportParams);
      // A null value makes this unboxing throw NullPointerException, after the result code has
      // already been reported.
      return (Integer)checkResult.value;
    }

    public int getSimCount(Context context, Bundle callToken) {
      Logger.error("DualsimCloudAdapter", "use cloudsim");
      Object [] reportParams = new Object[] {(context != null)};
      CheckResult checkResult = cloudModel.checkSimCount(context, callToken);
      DualSimReporter.reportFromBundle(callToken, checkResult.resultCode, reportParams);
      // No slot is passed here, so the count depends only on the context and the bundle.
      return (Integer)checkResult.value;
    }

    public boolean isSingleSimCard(Bundle callToken) {
        Logger.error("DualsimCloudAdapter", "isSingleSimCard");
        CheckResult checkResult = cloudModel.checkSimState(callToken);
        DualSimReporter.reportFromBundle(callToken, checkResult.resultCode, null);
        return (Boolean)(checkResult.value);
      }


    public boolean hasSimCard(Bundle callToken) {
    	CheckResult checkResult = cloudModel.checkSimState(callToken);
      DualSimReporter.reportFromBundle(callToken, checkResult.resultCode, null);
      return (Boolean)(checkResult.value);
    }

    public boolean isSimEnabled(Bundle callToken) {
      CheckResult checkResult = cloudModel.checkSimState(callToken);
      DualSimReporter.reportFromBundle(callToken, checkResult.resultCode, null);
      return (Boolean)(checkResult.value);
    }

}
