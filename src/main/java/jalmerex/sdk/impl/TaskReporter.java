package jalmerex.sdk.impl;

/**
 * SKELETON
 */
public class TaskReporter {
	static class ReportSession {
		TaskReporter owner;
	}

	static class TaskEntry {
		int status;
	}

	static void reportResult(TaskReporter owner, int id, String value) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
