package pelmelix.common;

import com.qq.taf.jce.JceStruct;

import dualsim.common.InitCallback;

import java.lang.ref.WeakReference;

import pelmelix.common.sharknetwork.ISharkCallBack;
import pelmelix.common.sharknetwork.ISharkCallBackPro;

/**
 * The shark channel to the cloud: the device's ident and guid, and requests sent as a command id
 * with a JCE body whose reply is decoded into outJceStruct.
 */
public interface ISharkInterface {
    long getIdent();

    String getGuid();

    boolean hasSharkQueue();

    int initShark(InitCallback callback);

    WeakReference sendShark(int pid, int CommandID, int sequence, long flow, long destID, int cmd, JceStruct jceStruct,
                            byte[] extendInfo, JceStruct outJceStruct, int priority, ISharkCallBack sharkCallBack,
                            ISharkCallBackPro sharkCallBackPro, long timeout, long resendCount);
}
