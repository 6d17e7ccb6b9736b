package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The element type of ItemListStruct. Nothing here reads or writes its fields, so it carries
 * none.
 */
public final class JceItem extends JceStruct {
	@Override
	public void readFrom(JceInputStream stream) {
	}

	@Override
	public void writeTo(JceOutputStream stream) {
	}
}
