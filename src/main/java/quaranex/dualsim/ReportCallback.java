/*
 * Completion callback for report uploads sent through the Shark queue; it only logs the return
 * code and data return code and does not read the response struct.
 */
package quaranex.dualsim;

import com.qq.taf.jce.JceStruct;

import jalmerex.sdk.impl.Logger;

import kingcardsdk.common.gourd.vine.cirrus.ISharkCallBack;

final class ReportCallback
        implements ISharkCallBack {

    public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode,
                         JceStruct jcestruct) {
        Logger.info("DualSimDataReport", (new StringBuilder())
                .append("report shark onFinish, retCode:[")
                .append(retCode).append("],dataRetcode:[").append(dataRetCode)
                .append("]").toString());
    }

    ReportCallback() {
        super();
    }
}
