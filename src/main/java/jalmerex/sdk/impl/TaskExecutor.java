/*
 * A single shared instance passes every add method and execute to submit, which wraps the task so
 * that its worker thread takes the requested priority and any throwable is logged. The add methods
 * return submit's answer: false for a null task or a rejected submission.
 */
package jalmerex.sdk.impl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the SDK's background work on a small pool of named daemon threads. The urgency of a task
 * only sets its thread priority.
 */
public final class TaskExecutor {
	private static final TaskExecutor instance = new TaskExecutor();

	/**
	 * The cached pool reuses idle threads and makes new ones when none is free.
	 */
	private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "sdk-task-" + count.incrementAndGet());
			// As daemons, these threads do not keep the process alive once other threads end.
			t.setDaemon(true);
			return t;
		}
	});

	private TaskExecutor() {
	}

	public static TaskExecutor getInstance() {
		return instance;
	}

	public boolean addTask(Runnable task, String taskName) {
		return submit(task, taskName, Thread.NORM_PRIORITY);
	}

	public boolean addUrgentTask(Runnable task, String taskName) {
		return submit(task, taskName, Thread.MAX_PRIORITY);
	}

	public boolean addNonUrgentTask(Runnable task, String taskName) {
		return submit(task, taskName, Thread.MIN_PRIORITY);
	}

	/**
	 * The boolean is dropped, so a caller cannot tell that a null or rejected task never ran.
	 */
	public void execute(Runnable task, String taskName) {
		submit(task, taskName, Thread.NORM_PRIORITY);
	}

	private boolean submit(final Runnable task, final String taskName, final int priority) {
		// A null task is refused before the pool is touched.
		if (task == null) {
			return false;
		}
		try {
			pool.execute(new Runnable() {
				@Override
				public void run() {
					// Pooled threads are reused, so the priority is set on every run; otherwise a
					// thread would keep the previous task's priority.
					Thread.currentThread().setPriority(priority);
					try {
						task.run();
					} catch (Throwable t) {
						Logger.error("TaskExecutor", "task " + taskName + " failed", t);
					}
				}
			});
			return true;
		} catch (Throwable t) {
			return false;
		}
	}
}
