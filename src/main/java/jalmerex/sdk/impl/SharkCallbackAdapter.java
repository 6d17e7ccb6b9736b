package jalmerex.sdk.impl;

import com.qq.taf.jce.JceStruct;

import pelmelix.common.sharknetwork.ISharkCallBack;

/**
 * If the callback is null, the result is discarded.
 */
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

	public void onFinish(int cmdid, int seqid, int retCode, int resultCode, JceStruct rsp)
	{
		if (this.callback != null) this.callback.onFinish(cmdid, seqid, retCode, resultCode, rsp);
	}
}
