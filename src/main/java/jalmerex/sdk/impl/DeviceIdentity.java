/*
 * JCE struct holding a device's identifiers as eight strings under tags 0 to 7, with display
 * helpers and field-by-field equals. Only pip, tag 0, is required: readFrom demands it and writeTo
 * always writes it, while the other seven are optional on both sides.
 */
package jalmerex.sdk.impl;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DeviceIdentity extends JceStruct
        implements Cloneable {
    public String pip = "";
    public String ip = "";
    public String channel = "";
    public String imei = "";
    public String imsi = "";

    public String idfa = "";
    public String deviceId = "";
    public String idfv = "";

    /**
     * Only pip and imsi have setters; the rest are set through the public fields.
     */
    public void setPip(String pip) {
        this.pip = pip;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    /**
     * Object.clone copies the eight String references into a new instance.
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
     * Labels follow the field names except deviceId, shown as "id".
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pip, "pip");
        _ds.display(this.ip, "ip");
        _ds.display(this.channel, "channel");
        _ds.display(this.imei, "imei");
        _ds.display(this.imsi, "imsi");
        _ds.display(this.idfa, "idfa");
        _ds.display(this.deviceId, "id");
        _ds.display(this.idfv, "idfv");
    }

    /**
     * Values only, no labels; the true flag appends a field separator after every value except
     * idfv.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pip, true);
        _ds.displaySimple(this.ip, true);
        _ds.displaySimple(this.channel, true);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.imsi, true);
        _ds.displaySimple(this.idfa, true);
        _ds.displaySimple(this.deviceId, true);
        _ds.displaySimple(this.idfv, false);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        DeviceIdentity t = (DeviceIdentity) o;
        // Two instances are equal only when all eight strings match, as JceUtil.equals judges
        // them.
        return (JceUtil.equals(this.pip, t.pip)) && (JceUtil.equals(this.ip, t.ip)) && (JceUtil.equals(this.channel, t.channel)) && (JceUtil.equals(this.imei, t.imei)) && (JceUtil.equals(this.imsi, t.imsi)) && (JceUtil.equals(this.idfa, t.idfa)) && (JceUtil.equals(this.deviceId, t.deviceId)) && (JceUtil.equals(this.idfv, t.idfv));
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
        // A missing tag 0 makes the required read throw; an absent optional tag reads back as null
        // rather than the empty-string default.
        this.pip = _is.readString(0, true);
        this.ip = _is.readString(1, false);
        this.channel = _is.readString(2, false);
        this.imei = _is.readString(3, false);
        this.imsi = _is.readString(4, false);
        this.idfa = _is.readString(5, false);
        this.deviceId = _is.readString(6, false);
        this.idfv = _is.readString(7, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Written without a null check, matching the required read of tag 0.
        _os.write(this.pip, 0);
        // Null fields, such as ones left null by readFrom, are skipped so their tags stay absent.
        if (null != this.ip) {
            _os.write(this.ip, 1);
        }
        if (null != this.channel) {
            _os.write(this.channel, 2);
        }
        if (null != this.imei) {
            _os.write(this.imei, 3);
        }
        if (null != this.imsi) {
            _os.write(this.imsi, 4);
        }
        if (null != this.idfa) {
            _os.write(this.idfa, 5);
        }
        if (null != this.deviceId) {
            _os.write(this.deviceId, 6);
        }
        if (null != this.idfv)
            _os.write(this.idfv, 7);
    }
}
