/*
 * JCE struct carrying a phone number, a user id, an IMSI, a code and a request key as strings
 * under tags 0 to 4, with clone, display and field-by-field equals. phoneNumber is required when
 * read and written unconditionally; the other four are optional and skipped when null.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SmsVerifyRequest extends JceStruct
        implements Cloneable {
    public String phoneNumber = "";
    public String userId = "";
    public String imsi = "";
    public String code = "";
    public String reqKey = "";

    /**
     * Shallow copy of the five String references.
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
     * userId is labelled "id"; the others use their field names.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.phoneNumber, "phoneNumber");
        _ds.display(this.userId, "id");
        _ds.display(this.imsi, "imsi");
        _ds.display(this.code, "code");
        _ds.display(this.reqKey, "reqKey");
    }

    /**
     * Values joined with a separator after every field except reqKey.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.phoneNumber, true);
        _ds.displaySimple(this.userId, true);
        _ds.displaySimple(this.imsi, true);
        _ds.displaySimple(this.code, true);
        _ds.displaySimple(this.reqKey, false);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SmsVerifyRequest t = (SmsVerifyRequest) o;
        // Equal only when all five strings match under JceUtil.equals.
        return (JceUtil.equals(this.phoneNumber, t.phoneNumber)) && (JceUtil.equals(this.userId, t.userId)) && (JceUtil.equals(this.imsi, t.imsi)) && (JceUtil.equals(this.code, t.code)) && (JceUtil.equals(this.reqKey, t.reqKey));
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
        // A missing tag 0 throws; absent optional tags leave null in place of the empty-string
        // defaults.
        this.phoneNumber = _is.readString(0, true);
        this.userId = _is.readString(1, false);
        this.imsi = _is.readString(2, false);
        this.code = _is.readString(3, false);
        this.reqKey = _is.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // phoneNumber has no null check, matching its required read.
        _os.write(this.phoneNumber, 0);
        // A null read back from an absent tag is skipped here, so that tag stays absent on
        // re-encode.
        if (null != this.userId) {
            _os.write(this.userId, 1);
        }
        if (null != this.imsi) {
            _os.write(this.imsi, 2);
        }
        if (null != this.code) {
            _os.write(this.code, 3);
        }
        if (null != this.reqKey)
            _os.write(this.reqKey, 4);
    }
}
