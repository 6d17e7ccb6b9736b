/*
 * Runnable that ActionReceiver posts to the main handler to deliver one intent to one receiver on
 * the main thread, using the owning ActionReceiver's action as the action name.
 */
package jalmerex.sdk.impl;

import android.content.Intent;

import kingcardsdk.common.gourd.vine.IMessageCenter;

final class DispatchTask implements Runnable
{
	final ActionReceiver owner;
	final IMessageCenter.AbsMessageReceiver receiver;
	final Intent intent;
	DispatchTask(ActionReceiver owner, IMessageCenter.AbsMessageReceiver receiver, Intent intent)
	{
		this.owner = owner;
		this.receiver = receiver;
		this.intent = intent;
	}

	
	@Override
	public void run()
	{
		receiver.onReceive(this.owner.action, intent);
	}
}
