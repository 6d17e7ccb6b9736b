package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The server's reply to a sync: one value under tag 0.
 */
public final class ServerReply extends JceStruct {
	public String value = "";

	@Override
	public void readFrom(JceInputStream stream) {
		this.value = stream.readString(0, false);
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		if (this.value != null) {
			stream.write(this.value, 0);
		}
	}
}
