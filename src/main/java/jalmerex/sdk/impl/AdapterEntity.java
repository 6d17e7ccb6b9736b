/*
 * Holds one adapter point of a cloud solution as a JCE struct, read and written under the same
 * tags 0 to 4.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One adapter point of a cloud solution; bytes holds its SolutionParams, JCE-encoded.
 */
public final class AdapterEntity extends JceStruct {
	/**
	 * An empty array that tells the JCE stream to read tag 4 as bytes.
	 */
	static byte[] template = new byte[0];

	public int adapterId = 0;
	public int modelId = 0;
	public int solutionId = 0;
	public int newCondId = 0;
	public byte[] bytes = null;

	@Override
	public void readFrom(JceInputStream stream) {
		// Only tag 0 is required; the other fields keep their defaults when absent.
		this.adapterId = stream.read(this.adapterId, 0, true);
		this.modelId = stream.read(this.modelId, 1, false);
		this.solutionId = stream.read(this.solutionId, 2, false);
		this.newCondId = stream.read(this.newCondId, 3, false);
		this.bytes = (byte[]) stream.read(template, 4, false);
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		stream.write(this.adapterId, 0);
		stream.write(this.modelId, 1);
		stream.write(this.solutionId, 2);
		stream.write(this.newCondId, 3);
		// A null bytes leaves out tag 4, which readFrom treats as optional.
		if (this.bytes != null) {
			stream.write(this.bytes, 4);
		}
	}
}
