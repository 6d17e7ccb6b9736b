/*
 * JCE struct wrapping one optional string under tag 0.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TextWrapper extends JceStruct {
    public String text = "";

    @Override
    public JceStruct newInit() {
        return new TextWrapper();
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // An absent tag yields null, which writeTo then skips, so the tag stays absent on
        // re-encode.
        this.text = stream.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        if(this.text != null) {
            stream.write(this.text, 0);
        }
    }
}
