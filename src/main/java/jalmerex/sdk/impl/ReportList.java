/*
 * JCE struct carrying a result code and a list of BatchReport records, tags 0 and 1, both
 * optional.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ReportList extends JceStruct {
    /**
     * The single BatchReport tells the reader which type each list element decodes into.
     */
    static ArrayList recordTemplate = new ArrayList();
    static {
        recordTemplate.add(new BatchReport());
    }
    public int resultCode = 0;
    public ArrayList records = null;

    @Override
    public JceStruct newInit() {
        return new ReportList();
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.resultCode = stream.read(this.resultCode, 0, false);
        this.records = (ArrayList)stream.read(recordTemplate, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // A zero resultCode is omitted and reads back as 0 on a fresh instance.
        if(this.resultCode != 0) {
            stream.write(this.resultCode, 0);
        }

        if(this.records != null) {
            stream.write(this.records, 1);
        }

    }
}
