package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The cloud's dual-SIM solution for one phone model: one AdapterEntity per adapter point, and the
 * solution's time stamp.
 */
public final class CloudSolution extends JceStruct {
	static ArrayList template = new ArrayList();
	static {
		template.add(new AdapterEntity());
	}

	public ArrayList entities = null;
	public int timestamp = 0;

	@Override
	public void readFrom(JceInputStream stream) {
		this.entities = (ArrayList) stream.read(template, 0, false);
		this.timestamp = stream.read(this.timestamp, 1, false);
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		if (this.entities != null) {
			stream.write(this.entities, 0);
		}
		stream.write(this.timestamp, 1);
	}
}
