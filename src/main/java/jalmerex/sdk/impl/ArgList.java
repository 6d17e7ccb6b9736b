package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The string arguments of a cloud command, a list of String under tag 0.
 */
public final class ArgList extends JceStruct {
	static ArrayList template = new ArrayList();
	static {
		template.add("");
	}

	public ArrayList args = null;

	@Override
	public void readFrom(JceInputStream stream) {
		this.args = (ArrayList) stream.read(template, 0, false);
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		if (this.args != null) {
			stream.write(this.args, 0);
		}
	}
}
