package jalmerex.sdk.impl;

import com.qq.taf.jce.JceStruct;

import dualsim.common.InitCallback;

import java.lang.ref.WeakReference;

import pelmelix.common.sharknetwork.ISharkCallBack;
import pelmelix.common.sharknetwork.ISharkCallBackPro;

/**
 * SKELETON: the SDK's client of the shark channel.
 */
public class SharkQueue {
	public SharkQueue(long ident) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static void setDeviceInfo(DeviceIdentity info) { throw new UnsupportedOperationException("SKELETON"); }

	public static void setInitCallback(InitCallback callback) { throw new UnsupportedOperationException("SKELETON"); }

	public long getIdent() { throw new UnsupportedOperationException("SKELETON"); }

	public String getGuid() { throw new UnsupportedOperationException("SKELETON"); }

	public WeakReference sendShark(int pid, int CommandID, int sequence, long flow, long destID, int cmd, JceStruct jceStruct,
			byte[] extendInfo, JceStruct outJceStruct, int priority, ISharkCallBack sharkCallBack,
			ISharkCallBackPro sharkCallBackPro, long timeout, long resendCount) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
