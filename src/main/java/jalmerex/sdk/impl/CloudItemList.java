package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CloudItemList extends JceStruct {
	/**
	 * One-element template that tells the Jce reader the element type for tag 0.
	 */
	static ArrayList defaultItems = new ArrayList();

	static {
		CloudItem item = new CloudItem();
		defaultItems.add(item);
	}

	public ArrayList items = null;

	@Override
	public JceStruct newInit() {
		return new CloudItemList();
	}

	@Override
	public void readFrom(JceInputStream input) {
		items = (ArrayList) input.read(defaultItems, 0, false);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		// A null list writes nothing. Tag 0 is read as optional, so the round trip gives null
		// again.
		if (this.items != null) {
			output.write(this.items, 0);
		}
	}
}
