package jalmerex.sdk.impl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of a string as lower-case hex, so that identifiers and keys are never sent or stored in the
 * clear. A null string hashes as an empty one.
 */
public final class HashUtils {
	private HashUtils() {
	}

	public static String hash(String text) {
		return md5((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * MD5 of the bytes as lower-case hex.
	 */
	public static String md5(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
