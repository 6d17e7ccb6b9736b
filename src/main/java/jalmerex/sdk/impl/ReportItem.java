package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One statistic in a BatchReport: its id, an int value or a string value, and when it was taken.
 */
public final class ReportItem extends JceStruct {
	public int id = 0;
	public int intValue = 0;
	public String strValue = null;
	public long time = 0L;

	@Override
	public void readFrom(JceInputStream stream) {
		this.id = stream.read(this.id, 0, true);
		this.intValue = stream.read(this.intValue, 1, false);
		this.strValue = stream.readString(2, false);
		this.time = stream.read(this.time, 3, false);
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		stream.write(this.id, 0);
		stream.write(this.intValue, 1);
		if (this.strValue != null) {
			stream.write(this.strValue, 2);
		}
		stream.write(this.time, 3);
	}
}
