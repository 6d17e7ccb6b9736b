/*
 * Acts as the internal shark backend: it wraps one static SharkQueue and keeps a dual-SIM flag and
 * per-slot IMSI values in static fields. initShark creates the queue, passes device info, the
 * server address and the init callback to SharkQueue's static setters, and always returns 0.
 * SharkContext loads this class by reflection and calls getInstance and sendShark through it, so
 * those signatures must stay as they are.
 */
package pelmelix.common;

import com.qq.taf.jce.JceStruct;

import dualsim.common.InitCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jalmerex.sdk.impl.AppContext;
import jalmerex.sdk.impl.Logger;
import jalmerex.sdk.impl.VipUtils;
import jalmerex.sdk.impl.RegistrationIdentity;
import jalmerex.sdk.impl.SharkQueue;

import pelmelix.common.sharknetwork.ISharkCallBack;
import pelmelix.common.sharknetwork.ISharkCallBackPro;

/**
 * getIdent, getGuid and sendShark dereference mSharkQueue, so initShark must run first;
 * hasSharkQueue reports whether it has.
 */
public class SharkInternalManager implements ISharkInterface {
    private static final String TAG = "SharkInternalManager";
    private static SharkInternalManager mInstance = null;
    public static final int FIRST_SIM_SLOT = 0;
    public static final int SECOND_SIM_SLOT = 1;
    public static final int DEFAULT_SIM_SLOT = -1;
    private static boolean isDualSimCards = false;
    /**
     * Static, so all callers share it; the capacity of 2 is only a starting size, and setIMSI
     * grows the list for any slot.
     */
    private static List imsis = new ArrayList(2);
    private static SharkQueue mSharkQueue = null;

    private SharkInternalManager() {
    }

    public static SharkInternalManager getInstance() {
        if (null == mInstance) {
            synchronized (SharkInternalManager.class) {
                if (null == mInstance) {
                    mInstance = new SharkInternalManager();
                }
            }
        }
        Logger.info(TAG, "SharkInternalManager: " + mInstance);
        return mInstance;
    }

    @Override
    public long getIdent() {
        return mSharkQueue.getIdent();
    }

    @Override
    public String getGuid() {
        return mSharkQueue.getGuid();
    }

    @Override
    public boolean hasSharkQueue() {
        return mSharkQueue != null;
    }

    @Override
    public int initShark(InitCallback callback) {
        Logger.info(TAG, "initShark");
        // Each call replaces the queue with a new one, so an earlier queue is no longer reachable
        // from this class.
        mSharkQueue = new SharkQueue(1L);
        SharkQueue.setDeviceInfo(RegistrationIdentity.getInfo());
        // The server address is read from the app config under tcp_server_address and passed on as
        // read.
        VipUtils.setServerAddress(AppContext.getConfigValue(AppContext.getAppContext(), "tcp_server_address"));
        SharkQueue.setInitCallback(callback);
        return 0;
    }

    public boolean isDualSimCards() {
        // Starts false and changes only through setDual.
        return isDualSimCards;
    }

    public void setDual(boolean dual) {
        isDualSimCards = dual;
    }

    public void setIMSI(int slot, String imsi) {
        // Slots not yet set below this one hold "", as an empty list answers; a slot set again
        // is replaced.
        while (imsis.size() <= slot) {
            imsis.add("");
        }
        // Example: setting slot 1 on an empty list adds "" twice, then replaces index 1, giving
        // ["", imsi].
        imsis.set(slot, imsi);
    }

    public String getSlotIMSI(int slot) {
        String result = null;
        // An empty list answers "" for any slot; a non-empty list throws for a slot at or past its
        // size and for negative slots such as DEFAULT_SIM_SLOT.
        if (imsis.size() == 0) {
            result = "";
        } else {
            result = (String) imsis.get(slot);
        }
        return result;
    }

    public SharkQueue getSharkQueue() {
        return mSharkQueue;
    }

    @Override
    public WeakReference sendShark(int pid, int CommandID, int sequence, long flow, long destID, int cmd, JceStruct jceStruct,
                                   byte[] extendInfo, JceStruct outJceStruct, int priority, ISharkCallBack sharkCallBack,
                                   ISharkCallBackPro sharkCallBackPro, long timeout, long resendCount) {
        Logger.info(TAG, "sendShark");
        // Returns whatever the queue returns; SharkContext's reflective path hands it to its
        // caller as the WeakReference.
        return mSharkQueue.sendShark(pid, CommandID, sequence, flow, destID, cmd, jceStruct, extendInfo, outJceStruct, priority,
                sharkCallBack, sharkCallBackPro, timeout, resendCount);
    }
}
