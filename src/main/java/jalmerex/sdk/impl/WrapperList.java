/*
 * JCE struct pairing a return code with a list of ParamMap entries, tags 0 and 1, both required on
 * read and always written.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class WrapperList extends JceStruct {
    /**
     * The single ParamMap only tells the reader which type each list element decodes into.
     */
    static ArrayList itemTemplate = new ArrayList();
    static {
        itemTemplate.add(new ParamMap());
    }

    public int    ret   = 0;
    public ArrayList  items = null;

    public WrapperList() {
    }

    public WrapperList(int ret, ArrayList items) {
        this.ret   = ret;
        this.items = items;
    }

    @Override
    public JceStruct newInit() {
        return new WrapperList();
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        // A stream missing either tag makes the required read throw.
        this.items = (ArrayList) stream.read(itemTemplate, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        stream.write(this.items, 1);
    }
}
