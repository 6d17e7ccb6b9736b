/*
 * JCE struct with two strings and four ints under tags 0 to 5, all optional in both directions.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ProbeInfo extends JceStruct {
    public String name = "";
    public String version = "";
    public int    width = 0;
    public int    height = 0;
    public int    dpi = 0;
    public int    orientation = 0;

    @Override
    public JceStruct newInit() {
        return new ProbeInfo();
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // An absent string tag reads back as null; an absent int tag keeps the field's current
        // value.
        this.name = stream.readString(0, false);
        this.version = stream.readString(1, false);
        this.width = stream.read(this.width, 2, false);
        this.height = stream.read(this.height, 3, false);
        this.dpi = stream.read(this.dpi, 4, false);
        this.orientation = stream.read(this.orientation, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Null strings and zero ints are left out, so width 0 is not written and a fresh reader
        // keeps its default 0.
        if(this.name != null) {
            stream.write(this.name, 0);
        }

        if(this.version != null) {
            stream.write(this.version, 1);
        }

        if(this.width != 0) {
            stream.write(this.width, 2);
        }

        if(this.height != 0) {
            stream.write(this.height, 3);
        }

        if(this.dpi != 0) {
            stream.write(this.dpi, 4);
        }

        if(this.orientation != 0) {
            stream.write(this.orientation, 5);
        }

    }
}
