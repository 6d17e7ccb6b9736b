/*
 * Wraps a list of ConfigItem records as one JCE struct under required tag 0.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ConfigItemList extends JceStruct {

	/**
	 * Prototype list whose single ConfigItem tells JceInputStream.read which element type to
	 * decode; the static initializer fills it when the class loads, before any readFrom.
	 */
	static ArrayList template;
	public ArrayList items = null;
	public ConfigItemList() {
	}

	@Override
	public JceStruct newInit() {
		return new ConfigItemList();
	}

	@Override
	public void readFrom(JceInputStream inputStream) {
		this.items = (ArrayList) inputStream.read(template, 0, true);
	}

	@Override
	public void writeTo(JceOutputStream outputStream) {
		outputStream.write(this.items, 0);
	}

	static {
		template = new ArrayList();
		ConfigItem item = new ConfigItem();
		template.add(item);
	}
}
