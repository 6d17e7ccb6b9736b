package dualsim.common;

/**
 * The app's notice that the SDK's start finished, and later whether the dual-SIM solution fetch
 * succeeded.
 */
public interface InitCallback {
	void onInitFinished();

	void onAdapterFetchFinished(boolean result);
}
