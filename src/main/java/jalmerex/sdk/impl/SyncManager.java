package jalmerex.sdk.impl;

/**
 * SKELETON
 */
public class SyncManager {
	String lastValue;
	final Holder holder = new Holder();

	static class Holder {
		PreferenceStore getPreferences() {
			throw new UnsupportedOperationException("SKELETON");
		}
	}
}
