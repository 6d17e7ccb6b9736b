package jalmerex.sdk.impl;

/**
 * Reports the outcome of batched cloud tasks as stats.
 */
public class TaskReporter {
	/**
	 * One batch's report, made for the reporter that owns it.
	 */
	static class ReportSession {
		TaskReporter owner;
	}

	/**
	 * One task of a batch, with the status the server gave it.
	 */
	static class TaskEntry {
		int status;
	}

	/**
	 * Sends value as the text stat id.
	 */
	static void reportResult(TaskReporter owner, int id, String value) {
		StatReporter.getInstance().reportString(id, value);
	}
}
