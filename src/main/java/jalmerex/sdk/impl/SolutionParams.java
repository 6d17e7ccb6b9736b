/*
 * Carries an adapter point's parameter map, name to SolutionParam, at JCE tag 0; writeTo skips the
 * tag when params is null.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * The named parameters of one adapter point, from key name to SolutionParam.
 */
public final class SolutionParams extends JceStruct {
	/**
	 * Its one entry only tells the JCE reader the key and value types to decode.
	 */
	static Map template = new HashMap();
	static {
		template.put("", new SolutionParam());
	}

	public Map params = null;

	@Override
	public void readFrom(JceInputStream stream) {
		this.params = (Map) stream.read(template, 0, false);
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		if (this.params != null) {
			stream.write(this.params, 0);
		}
	}
}
