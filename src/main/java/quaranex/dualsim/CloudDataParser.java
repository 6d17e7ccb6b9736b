package quaranex.dualsim;

import android.os.Bundle;

/**
 * SKELETON: turns stored cloud data into the bundle a model case reads.
 */
public final class CloudDataParser {
	private CloudDataParser() {
	}

	public static int toParamType(String typeName, boolean isArray) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static int parse(CloudData cloudData, Bundle bundle) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
