package jalmerex.sdk.impl;

import pelmelix.common.DualSimManagerCore;

/**
 * Fetches the dual-SIM solution again when the network is back and the stored one is missing or
 * older than the refetch interval.
 */
public class SolutionFetcher {
	private static final SolutionFetcher instance = new SolutionFetcher();

	private SolutionFetcher() {
	}

	public static SolutionFetcher getInstance() {
		return instance;
	}

	public void fetch() {
		DualSimManagerCore.getInstance().reFetchAdapterIfNeed(false);
	}
}
