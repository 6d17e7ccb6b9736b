package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One parameter of an adapter point: value names its type, flag is nonzero for an array, and
 * extra holds the value as text.
 */
public final class SolutionParam extends JceStruct {
	public String value = "";
	public int flag = 0;
	public String extra = "";

	@Override
	public void readFrom(JceInputStream stream) {
		this.value = stream.readString(0, true);
		this.flag = stream.read(this.flag, 1, false);
		this.extra = stream.readString(2, false);
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		stream.write(this.value, 0);
		stream.write(this.flag, 1);
		if (this.extra != null) {
			stream.write(this.extra, 2);
		}
	}
}
