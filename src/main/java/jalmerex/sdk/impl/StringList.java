/*
 * JCE wrapper for a list of strings under required tag 0.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class StringList extends JceStruct {

	/**
	 * Holds one empty string only to tell JceInputStream.read to decode elements as strings; built
	 * by the static initializer when the class loads.
	 */
	static ArrayList template;
	public ArrayList values = null;

	public StringList() {
	}

	@Override
	public JceStruct newInit() {
		return new StringList();
	}

	@Override
	public void readFrom(JceInputStream inputStream) {
		this.values = (ArrayList) inputStream.read(template, 0, true);
	}

	@Override
	public void writeTo(JceOutputStream outputStream) {
		outputStream.write(this.values, 0);
	}

	static {
		template = new ArrayList();
		String element = "";
		template.add(element);
	}
}
