/*
 * Reports adapter outcomes to the cloud with Shark command 4060, at most once per day per adapter.
 * report checks and updates the per-adapter report time. It then packs the solution, rule and
 * adapter ids, the error code and extra text into one ParamMap keyed 1 to 6, wrapped in a
 * WrapperList with ret 99. reportFromBundle reads the ids from a bundle and, for non-zero errors,
 * flattens the call's parameters into the extra text.
 */
package quaranex.dualsim;

import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jalmerex.sdk.impl.Logger;
import jalmerex.sdk.impl.ParamMap;
import jalmerex.sdk.impl.WrapperList;

import kingcardsdk.common.gourd.GourdEnv;
import kingcardsdk.common.gourd.vine.ISharkQueue;

public class DualSimReporter {

    /**
     * Puts the platform file separator before each element, e.g. {"a", 2} on Android gives
     * "params=/a/2"; a null array gives an empty string.
     */
    public static String paramsToString(Object params[]) {
        StringBuilder strBuilder = new StringBuilder();
        if (params != null) {
            strBuilder.append("params=");
            int i = params.length;
            for (int j = 0; j < i; j++) {
                Object obj = params[j];
                strBuilder.append(File.separator);
                strBuilder.append(obj);
            }

        }

        return strBuilder.toString();
    }

    public static void report(int adapterId, int solutionId, int newCondId, int errorCode,
                              String extra) {
        // Evaluated before logging because shouldReport also saves the new report time whenever it
        // returns true.
        boolean canReport = shouldReport(adapterId);
        Logger.info("DualSimDataReport", (new StringBuilder()).append("onReport::aId=")
                .append(adapterId).append(" sId=").append(solutionId)
                .append(" rId=").append(newCondId).append(" errorcode=").append(errorCode)
                .append(" extra=").append(extra).append(" canReport=").append(canReport).toString());
        if (canReport) {
            WrapperList schemeResult = new WrapperList();
            schemeResult.ret = 99;

            ArrayList items = new ArrayList();
            HashMap map = new HashMap();
            // Ids and the error code are stored as decimal strings; key 6 is always empty.
            map.put(1, (new StringBuilder()).append(solutionId).append("").toString());
            map.put(2, (new StringBuilder()).append(newCondId).append("").toString());
            map.put(3, (new StringBuilder()).append(adapterId).append("").toString());
            map.put(4, (new StringBuilder()).append(errorCode).append("").toString());
            map.put(5, extra);
            map.put(6, "");
            ParamMap paramMap = new ParamMap();
            paramMap.params = map;
            items.add(paramMap);
            schemeResult.items = items;
            uploadResult(schemeResult);
        }
    }

    public static void reportFromBundle(Bundle bundle, int errorCode, Object params[]) {
        // Missing keys read as 0.
        int adapterId = bundle.getInt("adapter_id");
        int solutionId = bundle.getInt("solution_id");
        int newCondId = bundle.getInt("rule_id");
        report(adapterId, solutionId, newCondId, errorCode,
                errorCode != 0 ? paramsToString(params) : "");
    }

    protected static void uploadResult(WrapperList wrapperlist) {
        Logger.debug("DualSimDataReport", "uploadSchemeResult()");
        if (wrapperlist != null) {
            ISharkQueue qqservice = (ISharkQueue) GourdEnv.getInstance()
                    .getService(ISharkQueue.class);
            // Sent only when the queue service exists; the report time has already been saved
            // either way.
            if (qqservice != null)
                qqservice.sendShark(4060, wrapperlist, null, 0,
                                    new ReportCallback());
        }
    }

    /**
     * Because the baseline timestamp is 0, the first branch runs only for a stored time below
     * zero. An adapter never reported reads 0, far from now, so its first report goes through.
     * After that a report is allowed only once the last one is at least 86,400,000 ms away in
     * either direction, e.g. last at 10:00 and now 09:59 the next day returns false.
     */
    private static boolean shouldReport(int adapterId) {
        boolean res;
        long lastReportTime = CloudDataStore.getReportTime(adapterId);
        long timestamp = CloudDataStore.getDefaultTimeStamp();
        long curTime = System.currentTimeMillis();

        if (lastReportTime < timestamp) {
            CloudDataStore.saveReportTime(adapterId, curTime);
            res = true;
        } else {
            // at most one report per adapter within 24 hours
            if (Math.abs(lastReportTime - curTime) < 86400000L) {
                res = false;
            } else {
                CloudDataStore.saveReportTime(adapterId, curTime);
                res = true;
            }
        }
        return res;
    }
}
