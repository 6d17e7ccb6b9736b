package jalmerex.sdk.impl;

/**
 * SKELETON
 */
public class SolutionFetcher {
	public static SolutionFetcher getInstance() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void fetch() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
