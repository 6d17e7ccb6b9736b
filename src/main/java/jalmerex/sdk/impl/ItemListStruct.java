/*
 * Serialisable JCE wrapper holding a single list at tag 0. writeTo emits the list only when it is
 * non-null. readFrom reads tag 0 as optional, using the static itemTypes list, whose single
 * JceItem tells the reader the element type.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ItemListStruct extends JceStruct {

	static ArrayList itemTypes;
	public ArrayList items = null;

	public ItemListStruct() {
	}

	public JceStruct newInit() {
		return new ItemListStruct();
	}

	static {
		itemTypes = new ArrayList();
		JceItem j = new JceItem();
		itemTypes.add(j);
	}
	
	public void readFrom(JceInputStream jceinputstream) {
		items = (ArrayList) jceinputstream.read(itemTypes, 0, false);
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		if (items != null)
			jceoutputstream.write(items, 0);
	}
}
