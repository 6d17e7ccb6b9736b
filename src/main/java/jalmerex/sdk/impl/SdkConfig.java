/*
 * JCE struct of numeric and URL settings; tags 0 to 3 are required on read and 4 to 7 optional,
 * while writeTo always writes all eight.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SdkConfig extends JceStruct {
	/**
	 * The initializers act as defaults: readFrom passes each numeric field's current value as
	 * fallback, so a fresh instance missing tag 4, 6 or 7 keeps batchSize 10, maxAttempts 3 or
	 * cacheTtl 0.
	 */
	public int pollIntervalSec = 1;
	public int retryCount = 30;
	public long startTime = 0L;
	public long endTime = 0L;
	public int batchSize = 10;
	public String url = "";
	public int maxAttempts = 3;
	public long cacheTtl = 0L;

	public SdkConfig() {}

	public JceStruct newInit() {
		return new SdkConfig();
	}

	@Override
	public void readFrom(JceInputStream inputStream) {
		this.pollIntervalSec = inputStream.read(this.pollIntervalSec, 0, true);
		this.retryCount = inputStream.read(this.retryCount, 1, true);
		this.startTime = inputStream.read(this.startTime, 2, true);
		this.endTime = inputStream.read(this.endTime, 3, true);
		this.batchSize = inputStream.read(this.batchSize, 4, false);
		this.url = inputStream.readString(5, false);
		this.maxAttempts = inputStream.read(this.maxAttempts, 6, false);
		this.cacheTtl = inputStream.read(this.cacheTtl, 7, false);
	}

	public void writeTo(JceOutputStream outputStream) {
		outputStream.write(this.pollIntervalSec, 0);
		outputStream.write(this.retryCount, 1);
		outputStream.write(this.startTime, 2);
		outputStream.write(this.endTime, 3);
		outputStream.write(this.batchSize, 4);
		outputStream.write(this.url, 5);
		outputStream.write(this.maxAttempts, 6);
		outputStream.write(this.cacheTtl, 7);
	}
}
