/*
 * Submits tasks at three urgencies, each call returning whether the task was accepted, and
 * supplies the Looper of a core thread.
 */
package kingcardsdk.common.gourd.vine;

import android.os.Looper;

public interface IThreadPool {
	boolean addNonUrgentTask(Runnable task, String taskName);

	boolean addTask(Runnable task, String taskName);

	boolean addUrgentTask(Runnable task, String taskName);

	Looper getCoreLooper();
}
