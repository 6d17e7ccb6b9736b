package jalmerex.sdk.impl;

/**
 * SKELETON
 */
public final class CloudSyncTask {
	private CloudSyncTask() {
	}

	public static void sync() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
