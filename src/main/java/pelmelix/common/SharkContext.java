/*
 * Sends shark calls to two optional backends: an external ISharkInterface from
 * TMDUALSDKContextStub and an internal SharkInternalManager loaded by reflection through
 * TMDUALSDKContext's class loader. initShark must run first, because it fills the static fields
 * every other method reads. Before that, getGuid returns null, hasSharkQueue returns false and
 * sendShark does nothing. When both backends exist, calls go to both, but only the internal
 * backend's answer is returned and the external backend's return values are discarded.
 */
package pelmelix.common;

import com.qq.taf.jce.JceStruct;

import dualsim.common.InitCallback;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import jalmerex.sdk.impl.StatReporter;
import jalmerex.sdk.impl.Logger;

import pelmelix.common.sharknetwork.ISharkCallBack;
import pelmelix.common.sharknetwork.ISharkCallBackPro;

public class SharkContext {
    private static final String TAG = "SharkContext";
    private static ISharkInterface mIExtSharkInterface;
    private static ISharkInterface mIIntSharkInterface;
    /**
     * Kept so sendShark can look up its method by reflection on the loaded class.
     */
    private static Class mSharkInternalManagerClazz;

    public static String getGuid() {
        if (mIExtSharkInterface != null) {
            mIExtSharkInterface.getGuid();
        }
        if (mIIntSharkInterface != null) {
            return mIIntSharkInterface.getGuid();
        } else {
            return null;
        }
    }

    public static boolean hasSharkQueue() {
        if (mIExtSharkInterface != null) {
            mIExtSharkInterface.hasSharkQueue();
        }
        if (mIIntSharkInterface != null) {
            return mIIntSharkInterface.hasSharkQueue();
        } else {
            return false;
        }
    }

    public static int initShark(InitCallback initCallback) {
        int result = 0;
        try {
            // A throw from here on, including a failed class load, is logged and returns 0; the
            // fields not yet reached keep their earlier values.
            mIExtSharkInterface = TMDUALSDKContextStub.getExternalISharkInterface();
            if (mIExtSharkInterface != null) {
                mIExtSharkInterface.initShark(initCallback);
            }

            ClassLoader classLoader = TMDUALSDKContext.getClassLoader();
            // The class is loaded by name and its static getInstance is called reflectively, so a
            // missing class or method or a failed cast lands in the outer catch.
            mSharkInternalManagerClazz = classLoader.loadClass("pelmelix.common.SharkInternalManager");
            mIIntSharkInterface = (ISharkInterface) mSharkInternalManagerClazz.getDeclaredMethod("getInstance").invoke(null);

            Logger.info(TAG, "mIIntSharkInterface: " + mIIntSharkInterface);

            if (mIIntSharkInterface != null) {
                StatReporter.getInstance().reportCount(399339, 0);
                try {
                    // One retry after 2 seconds. If both attempts throw, result stays 0 and only
                    // the failure is reported.
                    result = mIIntSharkInterface.initShark(initCallback);
                } catch (Throwable e) {
                    // The sleep blocks the calling thread for 2 seconds; an InterruptedException
                    // goes to the outer catch and returns 0 with no failure report.
                    Thread.sleep(2000);
                    try {
                        result = mIIntSharkInterface.initShark(initCallback);
                    } catch (Throwable e2) {
                        StatReporter.getInstance().reportString(399340, "-1");
                        return result;
                    }
                }
                // Reached after either attempt succeeds, so "0" is reported whether or not the
                // retry was needed.
                StatReporter.getInstance().reportString(399340, "0");
            }
        } catch (Throwable e) {
            Logger.info(TAG, "e: " + e);
        }
        return result;
    }

    public static WeakReference sendShark(int cmd, JceStruct jceStruct, JceStruct outJceStruct, int commType, ISharkCallBack sharkCallBack) {
        // Timeout 0 and resend count 0 are the defaults passed on through the overloads.
        return sendShark(cmd, jceStruct, outJceStruct, commType, sharkCallBack, 0);
    }

    public static WeakReference sendShark(int cmd, JceStruct jceStruct, JceStruct outJceStruct, int commType, ISharkCallBack sharkCallBack, long timeout) {
        return sendShark(cmd, jceStruct, outJceStruct, commType, sharkCallBack, timeout, 0);
    }

    public static WeakReference sendShark(int cmd, JceStruct jceStruct, JceStruct outJceStruct, int commType, ISharkCallBack sharkCallBack, long timeout, long resendCount) {
        Logger.debug(TAG, "sendShark 3...");
        if (mIExtSharkInterface != null) {
            // The external call still reads the ident from the internal interface, or sends 0
            // when that failed to load.
            mIExtSharkInterface.sendShark(android.os.Process.myPid(), 0, 0, 0l, mIIntSharkInterface != null ? mIIntSharkInterface.getIdent() : 0l, cmd, jceStruct, null, outJceStruct, commType, sharkCallBack, null, timeout, resendCount);
        }

        if (mIIntSharkInterface != null) {
            Logger.debug(TAG, "sendShark mIIntSharkInterface:" + mIIntSharkInterface);
            try {
                // The method is looked up again on every send; its parameter list must match
                // SharkInternalManager.sendShark exactly, or the lookup throws and null is
                // returned.
                Method sendSharkMethod = mSharkInternalManagerClazz.getDeclaredMethod("sendShark", new Class[] { int.class, int.class, int.class, long.class, long.class, int.class, 
                        JceStruct.class, byte[].class, JceStruct.class, int.class, ISharkCallBack.class, 
                        ISharkCallBackPro.class, long.class, long.class });
                Logger.debug(TAG, "sendShark sendSharkMethod:" + sendSharkMethod);
                // The returned WeakReference is the only result the caller sees from either
                // backend.
                return (WeakReference) sendSharkMethod.invoke(mIIntSharkInterface, android.os.Process.myPid(), 0, 0, 0, mIIntSharkInterface.getIdent(), cmd, jceStruct, null, outJceStruct, commType, sharkCallBack, null, timeout, resendCount);
            } catch (Throwable e) {
            }
        }
        // Null when there is no internal interface or the reflective call threw.
        return null;
    }

    /**
     * Unlike the overloads above, this one calls the internal interface directly and returns
     * nothing, so its WeakReference is dropped.
     */
    public static void sendShark(int pid, int CommandID, int sequence, long flow, long destID, int cmd, JceStruct jceStruct, 
                                 byte[] extraInfo, JceStruct outJceStruct, int commType, ISharkCallBack sharkCallBack, 
                                 ISharkCallBackPro sharkCallBackPro, long timeout, long resendCount) {
        if (mIExtSharkInterface != null) {
            mIExtSharkInterface.sendShark(pid, CommandID, sequence, flow, destID, cmd, jceStruct, extraInfo, outJceStruct, commType, sharkCallBack, sharkCallBackPro, timeout, resendCount);
        }

        if (mIIntSharkInterface != null) {
            mIIntSharkInterface.sendShark(pid, CommandID, sequence, flow, destID, cmd, jceStruct, extraInfo, outJceStruct, commType, sharkCallBack, sharkCallBackPro, timeout, resendCount);
        }
    }
}
