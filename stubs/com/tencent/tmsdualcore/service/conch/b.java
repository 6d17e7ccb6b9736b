/*
 * Stand-in for the maker's push core (com.tencent.tmsdualcore.service.conch.b), which may not be
 * fetched. Not the maker's code: a small push core of this project's own with only the members
 * the SDK calls. It keeps listeners by command id, pulls the commands waiting for this device
 * over the SDK's shark channel (cmd 5002) and reports each command's result back (cmd 5003).
 */
package com.tencent.tmsdualcore.service.conch;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jalmerex.sdk.impl.CloudItem;
import jalmerex.sdk.impl.CloudItemList;
import jalmerex.sdk.impl.Logger;
import jalmerex.sdk.impl.ParamMap;
import jalmerex.sdk.impl.StringList;
import kingcardsdk.common.gourd.GourdEnv;
import kingcardsdk.common.gourd.vine.ISharkQueue;
import kingcardsdk.common.gourd.vine.cirrus.ISharkCallBack;

public final class b {
    static final int CMD_PULL = 5002;
    static final int CMD_REPORT = 5003;
    private static final String TAG = "ConchCore";

    private static final b instance = new b();

    private final Map<Integer, List<IConchPushListener>> listeners = new HashMap<Integer, List<IConchPushListener>>();

    private b() {
    }

    public static b a() {
        return instance;
    }

    /**
     * Pulls the commands waiting for this device under the id and hands each to the listeners of
     * its command; the cloud hands each command out once.
     */
    public void a(int conchId) {
        StringList req = new StringList();
        req.values = new ArrayList();
        req.values.add(String.valueOf(conchId));
        send(CMD_PULL, req, new CloudItemList(), new ISharkCallBack() {
            public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct rsp) {
                if (retCode != 0 || dataRetCode != 0 || rsp == null) {
                    Logger.warn(TAG, "pull failed: " + retCode + "/" + dataRetCode);
                    return;
                }
                ArrayList items = ((CloudItemList) rsp).items;
                if (items != null) {
                    for (Object item : items) {
                        deliver((CloudItem) item);
                    }
                }
            }
        });
    }

    /**
     * Registers the listener for each command id (Integers); a listener is kept once per id.
     */
    public void a(List conchIds, IConchPushListener listener) {
        synchronized (listeners) {
            for (Object id : conchIds) {
                List<IConchPushListener> list = listeners.get(id);
                if (list == null) {
                    list = new ArrayList<IConchPushListener>();
                    listeners.put((Integer) id, list);
                }
                if (!list.contains(listener)) {
                    list.add(listener);
                }
            }
        }
    }

    public void a(int conchId, IConchPushListener listener) {
        synchronized (listeners) {
            List<IConchPushListener> list = listeners.get(conchId);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    /**
     * Reports a command's result to the cloud, every value as text under its position.
     */
    public void a(long taskId, long taskSeqno, int cmdId, int errCode, int traceId, int pullTime) {
        Map params = new HashMap();
        params.put(0, String.valueOf(taskId));
        params.put(1, String.valueOf(taskSeqno));
        params.put(2, String.valueOf(cmdId));
        params.put(3, String.valueOf(errCode));
        params.put(4, String.valueOf(traceId));
        params.put(5, String.valueOf(pullTime));
        send(CMD_REPORT, new ParamMap(params), null, null);
    }

    private void deliver(CloudItem item) {
        ConchPushInfo info = new ConchPushInfo();
        info.mTaskId = item.taskId;
        info.mTaskSeqno = item.taskSeqno;
        info.mConch = new ConchPushInfo.Conch();
        info.mConch.cmd = item.cmd;
        info.mConch.payload = item.payload;
        info.mConch.seq = item.seq;
        info.mConch.extra = new ConchPushInfo.Extra();
        info.mConch.extra.value = item.extra;

        List<IConchPushListener> targets;
        synchronized (listeners) {
            List<IConchPushListener> list = listeners.get(item.cmd);
            targets = list == null ? new ArrayList<IConchPushListener>() : new ArrayList<IConchPushListener>(list);
        }
        // Listeners are called outside the lock, so one may register or unregister from onRecvPush.
        for (IConchPushListener listener : targets) {
            try {
                listener.onRecvPush(info);
            } catch (Throwable t) {
                Logger.warn(TAG, "listener of " + item.cmd + " failed", t);
            }
        }
    }

    private void send(int cmd, JceStruct req, JceStruct rsp, ISharkCallBack callback) {
        ISharkQueue shark = (ISharkQueue) GourdEnv.getInstance().getService(ISharkQueue.class);
        if (shark == null || shark.sendShark(cmd, req, rsp, 0, callback) == null) {
            Logger.warn(TAG, "cmd " + cmd + " not sent");
        }
    }
}
