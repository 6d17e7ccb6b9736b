package jalmerex.sdk.impl;

import pelmelix.common.DualSimManagerCore;

class NetworkAvailableTask implements Runnable {
	NetworkAvailableTask(NetworkEventHandler handler) {
		this.handler = handler;
	}

	final NetworkEventHandler handler;

	@Override
	public void run() {
		try {
			// A sync failure is caught so that the enable and fetch steps below still run.
			if (ConfigStore.getInstance().getDrSn()) {
				CloudSyncTask.sync();
			}
		} catch (Throwable t) {
		}
		CloudConfig.getInstance().setEnabled(true);

		DualSimManagerCore.getInstance().fetchSoluAndSaveSafely();
		SolutionFetcher.getInstance().fetch();
	}
}
