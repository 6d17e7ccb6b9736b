package dualsim.common;

/**
 * SKELETON: the dual-SIM engine behind the adapter center's request ids.
 */
public class DualSimManager {
	public static DualSimManager getInstance() { throw new UnsupportedOperationException("SKELETON"); }

	public void notifyFetchFinished() { throw new UnsupportedOperationException("SKELETON"); }

	public void refreshAfterFetch() { throw new UnsupportedOperationException("SKELETON"); }
}
