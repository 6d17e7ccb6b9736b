/*
 * Delivers broadcasts for one action string to the listeners stored under that action in the
 * shared MessageCenterImpl map.
 */
package jalmerex.sdk.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import kingcardsdk.common.gourd.vine.IMessageCenter;

final class ActionReceiver extends BroadcastReceiver
{
	final String action;
	
	final MessageCenterImpl center;
	ActionReceiver(MessageCenterImpl center, String action)
	{
		this.center = center;
		this.action = action;
	}
	
	@Override
	public void onReceive(Context context, final Intent intent)
	{
		// Locking the map stops regMsg and unRegMsg from changing the list during the loop, since
		// both lock the same object.
		synchronized (center.receivers)
		{
			List<IMessageCenter.AbsMessageReceiver> list = center.receivers.get(this.action);
			if (null == list) return;
			
			for (IMessageCenter.AbsMessageReceiver receiver : list)
			{
				// Receivers that ask for the main thread get a DispatchTask posted to the main
				// handler; all others run on the broadcast thread.
				if (!receiver.postInMainThread()) receiver.onReceive(this.action, intent);
				else
				{
					center.getMainHandler().post(new DispatchTask(this, receiver, intent));
				}
			}
		}
	}
}
