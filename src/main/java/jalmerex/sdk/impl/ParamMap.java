/*
 * JCE struct wrapping one map under tag 0, required when read and always written; WrapperList
 * decodes lists of it.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class ParamMap extends JceStruct {

    /**
     * The single Integer-to-String entry only tells the reader the key and value types to decode.
     */
    static Map keyTemplate = new HashMap();
    static {
        keyTemplate.put(Integer.valueOf(0), "");
    }

    public Map params = null;

    public ParamMap() {
    }

    public ParamMap(Map params) {
        this.params = params;
    }

    @Override
    public JceStruct newInit() {
        return new ParamMap();
    }

    @Override
    public void readFrom(JceInputStream stream) {
        this.params = (Map) stream.read(keyTemplate, 0, true);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.params, 0);
    }
}
