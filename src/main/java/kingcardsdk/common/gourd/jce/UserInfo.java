/*
 * Encodes and decodes the header with JCE tags 0 to 8 and 10, skipping tags 3 and 9. readFrom and
 * writeTo use the same tag for each field, so a written header reads back into the same fields.
 */
package kingcardsdk.common.gourd.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The request header as the components see it; its tags are RequestHeader's, so an encoded header
 * decodes into it.
 */
public final class UserInfo extends JceStruct {
	public String sessionKey = "";
	public String imei = "";
	public String imsi = "";
	public String model = "";
	public String channel = "";
	public String appVersion = "";
	public int platform = 0;
	public int product = 0;
	public String guid = "";

	@Override
	public void readFrom(JceInputStream stream) {
		// Tag 0 is read as required; each other tag is optional.
		this.sessionKey = stream.readString(0, true);
		this.imei = stream.readString(1, false);
		this.imsi = stream.readString(2, false);
		this.model = stream.readString(4, false);
		this.channel = stream.readString(5, false);
		this.appVersion = stream.readString(6, false);
		// The current value is passed as the default and is kept when the tag is absent: 0 from
		// the field's initializer.
		this.platform = stream.read(this.platform, 7, false);
		this.product = stream.read(this.product, 8, false);
		this.guid = stream.readString(10, false);
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		// sessionKey is written with no null check, unlike the other strings, so it is expected to
		// be non-null.
		stream.write(this.sessionKey, 0);
		// A null string is left out entirely, and its tag is then missing from the encoding.
		if (this.imei != null) {
			stream.write(this.imei, 1);
		}
		if (this.imsi != null) {
			stream.write(this.imsi, 2);
		}
		if (this.model != null) {
			stream.write(this.model, 4);
		}
		if (this.channel != null) {
			stream.write(this.channel, 5);
		}
		if (this.appVersion != null) {
			stream.write(this.appVersion, 6);
		}
		stream.write(this.platform, 7);
		stream.write(this.product, 8);
		if (this.guid != null) {
			stream.write(this.guid, 10);
		}
	}
}
