package jalmerex.sdk.impl;

import java.util.ArrayList;

/**
 * SKELETON
 */
public class PushStore {
	public static PushStore getInstance() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void save(ArrayList args) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void refresh() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
