/*
 * Implements IThreadPool by sending each task to the TaskExecutor singleton method for its urgency
 * and returning that method's boolean. getCoreLooper returns CoreLooper's looper.
 */
package jalmerex.sdk.impl;

import android.os.Looper;

import kingcardsdk.common.gourd.vine.IThreadPool;

public class ThreadPoolImpl
implements IThreadPool
{
	@Override
	public boolean addNonUrgentTask(Runnable task, String taskName)
	{
		return TaskExecutor.getInstance().addNonUrgentTask(task, taskName);
	}
	
	@Override
	public boolean addTask(Runnable task, String taskName)
	{
		return TaskExecutor.getInstance().addTask(task, taskName);
	}
	
	@Override
	public boolean addUrgentTask(Runnable task, String taskName)
	{
		return TaskExecutor.getInstance().addUrgentTask(task, taskName);
	}
	
	/**
	 * Returns the looper from CoreLooper, which is not the main looper.
	 */
	@Override
	public Looper getCoreLooper()
	{
		return CoreLooper.getLooper();
	}
}
