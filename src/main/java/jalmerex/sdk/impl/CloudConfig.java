package jalmerex.sdk.impl;

/**
 * SKELETON: cloud configuration and the cloud's commands for this device.
 */
public class CloudConfig {
	final Reporter reporter = new Reporter();

	/**
	 * Reports the outcome of a cloud command back to the cloud.
	 */
	class Reporter {
		void report(long taskId, long taskSeqno, int cmd, int seq, int phase, int result) {
			throw new UnsupportedOperationException("SKELETON");
		}
	}

	public static CloudConfig getInstance() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void prepare() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void pull(boolean force) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void setEnabled(boolean enabled) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
