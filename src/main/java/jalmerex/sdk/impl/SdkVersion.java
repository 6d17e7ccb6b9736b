/*
 * The SDK version as a JCE struct of three ints at tags 0 to 2, all required on read, so a stream
 * missing any of them fails to decode.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The SDK's version as three numbers, sent inside RequestHeader.
 */
public final class SdkVersion extends JceStruct {
	public int major = 0;
	public int minor = 0;
	public int patch = 0;

	@Override
	public void readFrom(JceInputStream stream) {
		this.major = stream.read(this.major, 0, true);
		this.minor = stream.read(this.minor, 1, true);
		this.patch = stream.read(this.patch, 2, true);
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		// Written in tag order 0, 1, 2, matching readFrom.
		stream.write(this.major, 0);
		stream.write(this.minor, 1);
		stream.write(this.patch, 2);
	}
}
