package jalmerex.sdk.impl;

/**
 * Starts a cloud sync when the network comes back.
 */
public final class CloudSyncTask {
	private CloudSyncTask() {
	}

	public static void sync() {
		SyncManager.getInstance().sync();
	}
}
