/*
 * Converts the conch service's listener type into an SDK listener. Cached and live pushes both go
 * to the owning manager's dispatchPush with the wrapped listener, so both are filtered and decoded
 * the same way.
 */
package jalmerex.sdk.impl;

import com.tencent.tmsdualcore.service.conch.ConchPushInfo;
import com.tencent.tmsdualcore.service.conch.IConchPushListener;

class ConchPushAdapter
extends IConchPushListener
{
	final ConchManagerImpl owner;
	final kingcardsdk.common.gourd.vine.cirrus.IConchPushListener listener;

	ConchPushAdapter(ConchManagerImpl owner, kingcardsdk.common.gourd.vine.cirrus.IConchPushListener listener)
	{
		this.owner = owner;
		this.listener = listener;
	}

	public void onRecvCache(ConchPushInfo info)
	{
		this.owner.dispatchPush(this.listener, info);
	}

	public void onRecvPush(ConchPushInfo info)
	{
		this.owner.dispatchPush(this.listener, info);
	}
}
