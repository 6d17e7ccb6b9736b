/*
 * JCE struct of four strings and three ints under tags 0 to 6, every field optional.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ServerInfo extends JceStruct {
    public String name = "";
    public String label = "";
    public int    type = 0;
    public String url = "";
    public String icon = "";
    public int    width = 0;
    public int    height = 0;

    @Override
    public JceStruct newInit() {
        return new ServerInfo();
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Absent string tags read back as null, overwriting the empty-string defaults; absent int
        // tags keep the current value.
        this.name = stream.readString(0, false);
        this.label = stream.readString(1, false);
        this.type = stream.read(this.type, 2, false);
        this.url = stream.readString(3, false);
        this.icon = stream.readString(4, false);
        this.width = stream.read(this.width, 5, false);
        this.height = stream.read(this.height, 6, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Nulls and zeros are skipped, so type 0 or width 0 is never on the wire and decodes back
        // to 0 on a fresh instance.
        if(this.name != null) {
            stream.write(this.name, 0);
        }

        if(this.label != null) {
            stream.write(this.label, 1);
        }

        if(this.type != 0) {
            stream.write(this.type, 2);
        }

        if(this.url != null) {
            stream.write(this.url, 3);
        }

        if(this.icon != null) {
            stream.write(this.icon, 4);
        }

        if(this.width != 0) {
            stream.write(this.width, 5);
        }

        if(this.height != 0) {
            stream.write(this.height, 6);
        }

    }
}
