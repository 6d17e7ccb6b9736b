/*
 * Lets SDK code subscribe to Android broadcast actions. The first receiver for an action makes
 * regMsg register one ActionReceiver with the context. Later receivers are only added to that
 * action's list. Removing the last receiver unregisters the broadcast receiver. ActionReceiver
 * shares the receivers map and locks it while dispatching, and the main-thread Handler is created
 * on first use.
 */
package jalmerex.sdk.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kingcardsdk.common.gourd.utils.Log;
import kingcardsdk.common.gourd.vine.IMessageCenter;

public class MessageCenterImpl implements IMessageCenter
{
	/**
	 * Package-private so ActionReceiver can read it; every read and change of the lists shown here
	 * happens under this map's monitor.
	 */
	Map<String, List<AbsMessageReceiver>> receivers = new ConcurrentHashMap();
	private Context context;

	public MessageCenterImpl(Context context)
	{
		this.context = context;
	}
	
	/**
	 * One ActionReceiver per action, kept so unregisterReceiver can hand the same instance back to
	 * the context.
	 */
	private Map<String, ActionReceiver> broadcastReceivers = new ConcurrentHashMap();
	
	private Handler mainHandler = null;
	
	
	final Handler getMainHandler()
	{
		if ( null == mainHandler )
		{
			// Created lazily under the class lock so that concurrent first calls build a single
			// Handler on the main looper.
			synchronized (MessageCenterImpl.class)
			{
				if ( null == mainHandler )
				{
					mainHandler = new Handler(Looper.getMainLooper());
				}
			}
		}
		return mainHandler;
	}
	
	private boolean checkPermission(String action)
	{		
		return true;
	}
	
	public boolean registerReceiver(String action)
	{
		boolean ret = false;
		
		ActionReceiver ar = new ActionReceiver(this, action);
		try
		{
			IntentFilter filter = new IntentFilter(action);
			context.registerReceiver(ar, filter);
			ret = true;
		}
		catch (Throwable e)
		{
			Log.e("roach_msg_center", e);
		}
		
		if ( ret )
		{
			synchronized (broadcastReceivers)
			{
				broadcastReceivers.put(action, ar);
			}
		}
		return ret;
	}
	
	public void unregisterReceiver(String action)
	{
		synchronized (broadcastReceivers)
		{
			BroadcastReceiver ar = broadcastReceivers.remove(action);
			if ( null != ar )
			{
				context.unregisterReceiver(ar);
			}
		}
	}
	
	public boolean regMsg(final String action, AbsMessageReceiver receiver)
	{
		boolean ret = false;
		
		synchronized (receivers)
		{
			List<AbsMessageReceiver> l = receivers.get(action);
			// An empty list counts as a missing one, so the broadcast receiver is registered again
			// before the receiver is added.
			if ( null == l || 0 >= l.size() )
			{
				ret = checkPermission(action);
				if ( ret )
				{
					ret = registerReceiver(action);
					if ( ret )
					{
						if ( null == l ) l = new ArrayList<AbsMessageReceiver>();
						l.add(receiver);
						receivers.put(action, l);
					}
					else
					{
						Log.e("roach_msg_center", "regMsg(" + action + ") failed");
					}
				}
				else
				{
					Log.e("roach_msg_center", "regMsg("+action+") less permission");
				}
			}
			else
			{
				l.add(receiver);
				ret = true;
			}
		}
		return ret;
	}
	
	public void unRegMsg(final String action, AbsMessageReceiver receiver)
	{
		
		synchronized (receivers)
		{
			List<AbsMessageReceiver> l = receivers.get(action);
			if ( null != l )
			{
				l.remove(receiver);
			}
			if ( null == l || 0 >= l.size())
			{
				receivers.remove(action);
				unregisterReceiver(action);
			}
		}
		
	}
	
	public void unRegMsg(AbsMessageReceiver receiver)
	{
		// Keys are copied first because each unRegMsg call may remove an entry from the map.
		List< String > arr = new ArrayList< String >();
		synchronized (receivers)
		{
			Set<String> keys = receivers.keySet();
			for(String key : keys)
			{
				arr.add( key );
			}
		}
		
		for(String key : arr)
		{
			unRegMsg( key, receiver );
		}
	}
}
