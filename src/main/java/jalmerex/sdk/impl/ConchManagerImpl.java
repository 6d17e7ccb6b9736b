/*
 * Connects SDK conch listeners to the lower conch service. Each registration wraps the listener in
 * a ConchPushAdapter, records which listener owns each conch id and which adapter wraps it, then
 * passes the ids and adapter on. Pushes come back through the adapter to dispatchPush, which
 * decodes the payload into an ArgList and calls the SDK listener. Both maps share one lock.
 * Unregistering by listener collects its ids under that lock, then removes them one at a time.
 */
package jalmerex.sdk.impl;

import com.tencent.tmsdualcore.service.conch.ConchPushInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kingcardsdk.common.gourd.vine.IConchManager;
import kingcardsdk.common.gourd.vine.cirrus.IConchPushListener;

public class ConchManagerImpl
implements IConchManager
{
	private Object lock = new Object();
	/**
	 * Each conch id maps to one listener; registering the id again with another listener replaces
	 * the earlier one.
	 */
	private Map<Integer, kingcardsdk.common.gourd.vine.cirrus.IConchPushListener> listenersById = new HashMap();
	/**
	 * Keyed by SDK listener, so the same adapter can be handed back when each of its ids is
	 * unregistered.
	 */
	private Map<kingcardsdk.common.gourd.vine.cirrus.IConchPushListener, com.tencent.tmsdualcore.service.conch.IConchPushListener> wrappers = new HashMap();
	
	/**
	 * Silently drops the push if the listener, the info, mConch or mConch.payload is null.
	 */
	final void dispatchPush(IConchPushListener listener, ConchPushInfo info)
	{
		if (listener == null) return;
		if (info == null) return;
		
		if (info.mConch == null) return;
		if (info.mConch.payload == null) return;
		ArgList arglist = (ArgList)JceCodec.decode(info.mConch.payload, new ArgList(), false);
		listener.onRecvPush(info.mTaskId, info.mTaskSeqno, info.mConch.cmd, info.mConch.seq, arglist.args);
	}
	
	@Override
	public void pullConch(int conchId)
	{
		com.tencent.tmsdualcore.service.conch.b.a().a(conchId);
	}
	
	@Override
	public void registerConchPush(List conchIds, IConchPushListener listener)
	{
		if (listener == null) return;
		
		// A new adapter is made on each call, so registering the same listener twice replaces its
		// wrappers entry with the newer adapter.
		ConchPushAdapter cpa = new ConchPushAdapter(this, listener);
		synchronized (this.lock)
		{
			for(Integer i : (List<Integer>) conchIds)
			{
				listenersById.put(i, listener);
			}
			wrappers.put(listener, cpa);
		}
		com.tencent.tmsdualcore.service.conch.b.a().a(conchIds, cpa);
	}
	
	@Override
	public void reportConchResult(long taskId, long taskSeqno, int cmdId, int errCode, int traceId, int pullTime)
	{
		com.tencent.tmsdualcore.service.conch.b.a().a(taskId, taskSeqno, cmdId, errCode, traceId, pullTime);
	}
	
	@Override
	public void unRegisterConchPush(int conchId, IConchPushListener listener)
	{
		if (listener == null) return;
		
		synchronized (this.lock)
		{
			IConchPushListener l = this.listenersById.get(conchId);
			if (l != null)
			{
				this.listenersById.remove(conchId);
				com.tencent.tmsdualcore.service.conch.IConchPushListener wrapper = this.wrappers.get(l);
				if (wrapper != null)
				{
					com.tencent.tmsdualcore.service.conch.b.a().a(conchId, wrapper);
					// the adapter stays while the listener still holds another id
					if (!this.listenersById.containsValue(l)) this.wrappers.remove(l);
				}
			}
		}
	}
	
	@Override
	public void unRegisterConchPush(IConchPushListener listener)
	{
		if (listener == null) return;
		
		// Ids are gathered first and removed after the lock is released, because each removal
		// takes the lock again and changes listenersById.
		List<Integer> unItems = new ArrayList();
		synchronized (this.lock)
		{
			for (Map.Entry<Integer, kingcardsdk.common.gourd.vine.cirrus.IConchPushListener> entry : this.listenersById.entrySet())
			{
				IConchPushListener l = entry.getValue();
				if (l == listener)
				{
					unItems.add(entry.getKey());
				}
			}
		}
		
		if (unItems.size() == 0) return;
		for(Integer i : unItems)
		{
			unRegisterConchPush(i.intValue(), listener);
		}
	}
}
