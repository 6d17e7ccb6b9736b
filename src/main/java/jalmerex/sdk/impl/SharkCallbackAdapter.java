/*
 * Wraps an SDK ISharkCallBack as the network layer's ISharkCallBack for sendShark. It passes every
 * onFinish argument through unchanged and does nothing when no SDK callback was given.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceStruct;

import pelmelix.common.sharknetwork.ISharkCallBack;

class SharkCallbackAdapter
implements ISharkCallBack
{
	final SharkQueueImpl owner;
	final kingcardsdk.common.gourd.vine.cirrus.ISharkCallBack callback;

	SharkCallbackAdapter(SharkQueueImpl owner, kingcardsdk.common.gourd.vine.cirrus.ISharkCallBack callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct rsp)
	{
		if (this.callback != null) this.callback.onFinish(seqNo, cmdId, retCode, dataRetCode, rsp);
	}
}
