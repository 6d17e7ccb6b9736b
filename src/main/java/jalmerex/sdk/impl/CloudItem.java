package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One cloud command waiting for this device: its task, the command id and sequence, and the
 * command's arguments as an encoded ArgList.
 */
public final class CloudItem extends JceStruct {
	static byte[] template = new byte[0];

	public long taskId = 0L;
	public long taskSeqno = 0L;
	public int cmd = 0;
	public int seq = 0;
	public byte[] payload = null;
	public long extra = -1L;

	@Override
	public void readFrom(JceInputStream stream) {
		this.taskId = stream.read(this.taskId, 0, true);
		this.taskSeqno = stream.read(this.taskSeqno, 1, false);
		this.cmd = stream.read(this.cmd, 2, true);
		this.seq = stream.read(this.seq, 3, false);
		this.payload = (byte[]) stream.read(template, 4, false);
		this.extra = stream.read(this.extra, 5, false);
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		stream.write(this.taskId, 0);
		stream.write(this.taskSeqno, 1);
		stream.write(this.cmd, 2);
		stream.write(this.seq, 3);
		if (this.payload != null) {
			stream.write(this.payload, 4);
		}
		stream.write(this.extra, 5);
	}
}
