/*
 * JCE struct for a response with a return code, an isWangCard flag and three strings under tags 0
 * to 4, with clone, display and field-by-field equals. Every field is optional on read, yet ret
 * and isWangCard are always written.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WangCardResponse extends JceStruct implements Cloneable {

    public int ret = 0;
    /**
     * Defaults to true, so a fresh instance decoding a stream without tag 1 reports true.
     */
    public boolean isWangCard = true;
    public String productCode = "";
    public String phoneNumber = "";
    public String httpInfo = "";

    /**
     * Shallow copy; the fields are primitives and Strings.
     */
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
     * Labelled output of all five fields in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.isWangCard, "isWangCard");
        _ds.display(this.productCode, "productCode");
        _ds.display(this.phoneNumber, "phoneNumber");
        _ds.display(this.httpInfo, "httpInfo");
    }

    /**
     * Unlabelled values with a separator after every field but httpInfo.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.isWangCard, true);
        _ds.displaySimple(this.productCode, true);
        _ds.displaySimple(this.phoneNumber, true);
        _ds.displaySimple(this.httpInfo, false);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        WangCardResponse t = (WangCardResponse) o;
        // Equal only when the code, the flag and all three strings match.
        return (JceUtil.equals(this.ret, t.ret)) && (JceUtil.equals(this.isWangCard, t.isWangCard)) && (JceUtil.equals(this.productCode, t.productCode)) && (JceUtil.equals(this.phoneNumber, t.phoneNumber)) && (JceUtil.equals(this.httpInfo, t.httpInfo));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Primitives fall back to their current values when absent; absent strings become null.
        this.ret = _is.read(this.ret, 0, false);
        this.isWangCard = _is.read(this.isWangCard, 1, false);
        this.productCode = _is.readString(2, false);
        this.phoneNumber = _is.readString(3, false);
        this.httpInfo = _is.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Written even when 0 or false, unlike the null-checked strings below.
        _os.write(this.ret, 0);
        _os.write(this.isWangCard, 1);
        if (null != this.productCode) {
            _os.write(this.productCode, 2);
        }

        if (null != this.phoneNumber) {
            _os.write(this.phoneNumber, 3);
        }

        if (null != this.httpInfo)
            _os.write(this.httpInfo, 4);
    }
}
