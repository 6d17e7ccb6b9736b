/*
 * JCE struct for a key response: a return code, two strings and a timestamp under tags 0 to 3,
 * with display, clone and field-by-field equals. ret is required on read and always written,
 * timeStamp is optional on read yet always written, and the two strings are optional both ways.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KeyResponse extends JceStruct
        implements Cloneable {

    public int ret = 0;
    public String data = "";
    public String keyData = "";
    public long timeStamp = 0L;

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    /**
     * Labelled output of all four fields in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.data, "data");
        _ds.display(this.keyData, "keyData");
        _ds.display(this.timeStamp, "timeStamp");
    }

    /**
     * Unlabelled values; the flag adds a separator after each value except timeStamp.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.data, true);
        _ds.displaySimple(this.keyData, true);
        _ds.displaySimple(this.timeStamp, false);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        KeyResponse t = (KeyResponse) o;
        // Equal only when the code, both strings and the timestamp all match.
        return (JceUtil.equals(this.ret, t.ret)) && (JceUtil.equals(this.data, t.data)) && (JceUtil.equals(this.keyData, t.keyData)) && (JceUtil.equals(this.timeStamp, t.timeStamp));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
        }
        return 0;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the field's current value as the default, so an absent
        // timeStamp keeps 0 on a fresh instance; absent strings become null.
        this.ret = _is.read(this.ret, 0, true);
        this.data = _is.readString(1, false);
        this.keyData = _is.readString(2, false);
        this.timeStamp = _is.read(this.timeStamp, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // Null strings are skipped; a zero timeStamp is still written.
        if (null != this.data) {
            _os.write(this.data, 1);
        }
        if (null != this.keyData) {
            _os.write(this.keyData, 2);
        }
        _os.write(this.timeStamp, 3);
    }
}
