package jalmerex.sdk.impl;

import android.util.Base64;

/**
 * Base64 with android.util.Base64's flags; a string that is not Base64 decodes to null.
 */
public final class Base64Codec {
	private Base64Codec() {
	}

	public static String encode(byte[] data, int flags) {
		return Base64.encodeToString(data, flags);
	}

	public static byte[] decode(String text, int flags) {
		try {
			return Base64.decode(text, flags);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
