/*
 * Stand-in for the maker's JCE serialization library (com.qq.taf.jce), which may not be fetched.
 * Not the maker's code: a tagged binary format of this stand-in's own.
 *
 * Each field is written as one tag byte, one type byte and the value:
 *   INT    8 bytes, big-endian (boolean, short, int and long)
 *   DOUBLE 8 bytes
 *   STRING and BYTES: a 4-byte length, then the UTF-8 text or the raw bytes
 *   LIST   a 4-byte count, then each element as a field with tag 0
 *   MAP    a 4-byte count, then each key as a field with tag 0 and its value with tag 1
 *   STRUCT the struct's own fields, then one END byte
 */
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    static final int INT = 0;
    static final int DOUBLE = 2;
    static final int STRING = 3;
    static final int BYTES = 4;
    static final int LIST = 5;
    static final int MAP = 6;
    static final int STRUCT = 7;
    static final int END = 0xFF;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    private void head(int tag, int type) throws IOException {
        if (tag < 0 || tag > 254) {
            throw new IllegalArgumentException("tag out of range: " + tag);
        }
        out.writeByte(tag);
        out.writeByte(type);
    }

    public void write(boolean value, int tag) {
        write(value ? 1L : 0L, tag);
    }

    public void write(short value, int tag) {
        write((long) value, tag);
    }

    public void write(int value, int tag) {
        write((long) value, tag);
    }

    public void write(long value, int tag) {
        try {
            head(tag, INT);
            out.writeLong(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(double value, int tag) {
        try {
            head(tag, DOUBLE);
            out.writeDouble(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(String value, int tag) {
        byte[] text = value.getBytes(StandardCharsets.UTF_8);
        try {
            head(tag, STRING);
            out.writeInt(text.length);
            out.write(text);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(byte[] value, int tag) {
        try {
            head(tag, BYTES);
            out.writeInt(value.length);
            out.write(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(JceStruct value, int tag) {
        try {
            head(tag, STRUCT);
            value.writeTo(this);
            out.writeByte(END);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(Collection value, int tag) {
        try {
            head(tag, LIST);
            out.writeInt(value.size());
            for (Object element : value) {
                write(element, 0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(Map value, int tag) {
        try {
            head(tag, MAP);
            out.writeInt(value.size());
            for (Object entry : value.entrySet()) {
                write(((Map.Entry) entry).getKey(), 0);
                write(((Map.Entry) entry).getValue(), 1);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes a value whose type is known only at run time, such as a list element.
     */
    public void write(Object value, int tag) {
        if (value instanceof String) {
            write((String) value, tag);
        } else if (value instanceof Boolean) {
            write(((Boolean) value).booleanValue(), tag);
        } else if (value instanceof Double) {
            write(((Double) value).doubleValue(), tag);
        } else if (value instanceof Number) {
            write(((Number) value).longValue(), tag);
        } else if (value instanceof byte[]) {
            write((byte[]) value, tag);
        } else if (value instanceof JceStruct) {
            write((JceStruct) value, tag);
        } else if (value instanceof Collection) {
            write((Collection) value, tag);
        } else if (value instanceof Map) {
            write((Map) value, tag);
        } else {
            throw new IllegalArgumentException("cannot write " + (value == null ? "null" : value.getClass().getName()));
        }
    }
}
