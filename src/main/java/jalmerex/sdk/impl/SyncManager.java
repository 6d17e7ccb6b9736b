package jalmerex.sdk.impl;

import pelmelix.common.SharkContext;

/**
 * Syncs one value with the cloud (cmd 5006): it sends the value the server gave last and keeps
 * the one the server answers with (see SyncReplyCallback).
 */
public class SyncManager {
	static final int CMD_SYNC = 5006;
	private static final SyncManager instance = new SyncManager();

	volatile String lastValue = "";
	final Holder holder = new Holder();

	static SyncManager getInstance() {
		return instance;
	}

	void sync() {
		TextWrapper request = new TextWrapper();
		request.text = lastValue;
		SharkContext.sendShark(CMD_SYNC, request, new ServerReply(), 0, new SyncReplyCallback(this));
	}

	/**
	 * The store the synced values are marked in.
	 */
	static class Holder {
		PreferenceStore getPreferences() {
			return PrefsFactory.getPreferences(AppContext.getAppContext(), "cloud_sync");
		}
	}
}
