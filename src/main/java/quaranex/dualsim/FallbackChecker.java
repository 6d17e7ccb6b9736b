package quaranex.dualsim;

import android.content.Context;

/**
 * SKELETON: the local permission check: 0 allowed, -1 denied, 2 no result.
 */
public class FallbackChecker {
	public FallbackChecker(Context context) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public int check(int permissionCode) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
