/*
 * JCE record of a keyed configuration value with optional extra text, timestamp and counter; key
 * and value use required tags 0 and 1, the rest optional tags 2 to 4.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ConfigItem extends JceStruct {

	public String key = "";
	public String value = "";
	public String extra = null;
	public long timestamp = 0L;
	public int count = 0;

	public ConfigItem() {
	}

	@Override
	public JceStruct newInit() {
		return new ConfigItem();
	}

	@Override
	public void readFrom(JceInputStream inputStream) {
		this.key = inputStream.readString(0, true);
		this.value = inputStream.readString(1, true);
		this.extra = inputStream.readString(2, false);
		// For the optional numeric tags the current field value is passed as the fallback, so an
		// absent tag leaves timestamp or count unchanged.
		this.timestamp = inputStream.read(this.timestamp, 3, false);
		this.count = inputStream.read(this.count, 4, false);
	}

	@Override
	public void writeTo(JceOutputStream outputStream) {
		outputStream.write(this.key, 0);
		outputStream.write(this.value, 1);
		// Fields still at their defaults are not written, and a reader then falls back to its own
		// defaults for them.
		if(this.extra != null) {
			outputStream.write(this.extra, 2);
		}

		if(this.timestamp != 0L) {
			outputStream.write(this.timestamp, 3);
		}

		if(this.count != 0) {
			outputStream.write(this.count, 4);
		}

	}
}
