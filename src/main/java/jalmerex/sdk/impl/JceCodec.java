package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Turns a struct into bytes and back. Decoding fills a fresh copy of the template and gives null
 * when the bytes are missing or do not decode.
 */
public final class JceCodec {
	private JceCodec() {
	}

	public static byte[] encode(JceStruct struct) {
		if (struct == null) {
			return null;
		}
		JceOutputStream out = new JceOutputStream();
		struct.writeTo(out);
		return out.toByteArray();
	}

	/**
	 * A true reuse fills the template itself instead of a fresh copy.
	 */
	public static JceStruct decode(byte[] data, JceStruct template, boolean reuse) {
		if (data == null || template == null) {
			return null;
		}
		try {
			JceStruct struct = reuse ? template : template.newInit();
			struct.readFrom(new JceInputStream(data));
			return struct;
		} catch (Throwable t) {
			Logger.warn("JceCodec", "decode " + template.getClass().getSimpleName() + " failed: " + t);
			return null;
		}
	}
}
