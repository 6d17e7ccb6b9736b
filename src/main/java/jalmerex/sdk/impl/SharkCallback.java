/*
 * Handles completion of a task-result request. onFinish matches each pending TaskInfo against the
 * response's ResultItem names, moves tasks with status 1 from pendingTasks to completedTasks,
 * copies each matched status into the TaskEntry stored under the description, and reports a
 * summary under id 264773 through TaskReporter. It then notifies lock so a thread waiting on it
 * can continue.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import pelmelix.common.sharknetwork.ISharkCallBack;

class SharkCallback implements ISharkCallBack {

	final TaskReporter.ReportSession reporter;
	final long requestId;
	final ArrayList pendingTasks;
	final ArrayList completedTasks;
	final HashMap entries;
	final Object lock;

	SharkCallback(TaskReporter.ReportSession reporter, long requestId, ArrayList pendingTasks, ArrayList completedTasks, HashMap entries, Object lock) {
		this.reporter = reporter;
		this.requestId = requestId;
		this.pendingTasks = pendingTasks;
		this.completedTasks = completedTasks;
		this.entries = entries;
		this.lock = lock;
	}

	public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response) {
		try {
		StringBuilder report = new StringBuilder();
		report.append(this.requestId).append("_").append(cmdId).append("_").append(retCode).append("_").append(dataRetCode);
		// Any nonzero return code or a null response leaves resultList null, so every task is
		// reported with status -1.
		ResultItemList resultList = (retCode != 0 || dataRetCode != 0
				|| response == null) ? null : (ResultItemList) response;
		Iterator taskIterator = this.pendingTasks.iterator();

		while (taskIterator.hasNext()) {
			TaskInfo task = (TaskInfo) taskIterator.next();
			int status = -1;
			if (resultList != null && resultList.results != null) {
				Iterator resultIterator = resultList.results.iterator();

				while (true) {
					if (!resultIterator.hasNext()) {
						break;
					}

					ResultItem result = (ResultItem) resultIterator.next();
					if (task.getDescription().equalsIgnoreCase(result.name)) {
						status = result.status;
						// Removing the matched result lets each result satisfy at most one task.
						// Example: requestId 7, cmdId 10, both codes 0, task A with status 1 and
						// task B absent give 7_10_0_0;A_1;B_-1.
						resultIterator.remove();
						if (status == 1) {
							this.completedTasks.add(task);
							taskIterator.remove();
						}

						TaskReporter.TaskEntry entry = (TaskReporter.TaskEntry) this.entries.get(task.getDescription());
						if (entry != null) {
							entry.status = status;
						}
						break;
					}
				}
			}

			report.append(";").append(task.getDescription()).append("_").append(status);
		}

			TaskReporter.reportResult(this.reporter.owner, 264773, report.toString());
		} catch (Throwable e) {
			;
		}

		// Kept in its own try so the waiter is still woken when building or sending the report
		// throws.
		try {
		synchronized (this.lock) {
			this.lock.notify();
		}
		} catch (Throwable e) {
			;
		}
	}

}
