/*
 * JCE struct pairing begin and end values with a list of ReportItem records under tags 0, 1 and 2;
 * ReportList nests it in its own list.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class BatchReport extends JceStruct {
    /**
     * The single ReportItem only tells the reader which type to decode each list element into.
     */
    static ArrayList itemTemplate = new ArrayList();
    static {
        itemTemplate.add(new ReportItem());
    }
    public long   begin   = 0;
    public long   end     = 0;
    public ArrayList   items = null;

    @Override
    public JceStruct newInit() {
        return new BatchReport();
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.begin = stream.read(this.begin, 0, false);
        this.end = stream.read(this.end, 1, false);
        this.items = (ArrayList)stream.read(itemTemplate, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Zero is omitted; reading an absent tag keeps the field's current value, which is 0 on a
        // fresh instance.
        if(this.begin != 0L) {
            stream.write(this.begin, 0);
        }

        if(this.end != 0L) {
            stream.write(this.end, 1);
        }

        if(this.items != null) {
            stream.write(this.items, 2);
        }

    }
}
