package jalmerex.sdk.impl;

/**
 * SKELETON: the SDK's statistics, sent in batches through the shark channel.
 */
public class StatReporter {
	public static StatReporter getInstance() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void report(int id, int value) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void reportCount(int id, int value) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void reportString(int id, String value) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void reportAction(int id, int value) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
