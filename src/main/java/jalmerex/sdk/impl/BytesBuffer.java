/*
 * JCE struct wrapping one optional byte array under tag 0.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BytesBuffer extends JceStruct {
    /**
     * One-byte template that only tells the reader to decode tag 0 as a byte array.
     */
    static byte[] defaultBytes = new byte[1];
    static {
        defaultBytes[0] = 0;
    }

    public byte[] buffer = null;

    @Override
    public JceStruct newInit() {
        return new BytesBuffer();
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.buffer = (byte[]) stream.read(defaultBytes, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // A null buffer writes nothing, leaving tag 0 absent.
        if(this.buffer != null) {
            stream.write(this.buffer, 0);
        }
    }
}
