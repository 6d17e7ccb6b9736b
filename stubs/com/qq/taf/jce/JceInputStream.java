/*
 * Stand-in for the maker's JCE serialization library (com.qq.taf.jce), which may not be fetched.
 * Not the maker's code: it reads the format that JceOutputStream describes.
 */
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads fields in rising tag order, as every struct's readFrom asks for them. A field asked for
 * and absent gives back the default passed in, unless it is required.
 */
public class JceInputStream {
    private final ByteBuffer in;

    public JceInputStream(byte[] data) {
        this.in = ByteBuffer.wrap(data);
    }

    /**
     * Moves to the field with this tag within the current struct and returns its type, or -1 when
     * it is absent: the next field has a higher tag, or the struct or the data ends first.
     */
    private int seek(int tag, boolean required) {
        while (in.remaining() > 0) {
            int at = in.position();
            int nextTag = in.get() & 0xFF;
            // Each field here is a tag byte followed by a type byte, and the struct end is a tag
            // value; the JCE library instead packs the type into the low four bits of a head byte
            // and marks the struct end with a type.
            if (nextTag == JceOutputStream.END || nextTag > tag) {
                in.position(at);
                break;
            }
            int type = in.get() & 0xFF;
            if (nextTag == tag) {
                return type;
            }
            skip(type);
        }
        if (required) {
            throw new JceStruct.JceDecodeException("required tag " + tag + " is missing");
        }
        return -1;
    }

    private void skip(int type) {
        switch (type) {
            case JceOutputStream.INT:
            case JceOutputStream.DOUBLE:
                in.position(in.position() + 8);
                break;
            case JceOutputStream.STRING:
            case JceOutputStream.BYTES:
                in.position(in.position() + in.getInt());
                break;
            case JceOutputStream.LIST: {
                int count = in.getInt();
                for (int i = 0; i < count; i++) {
                    in.get();
                    skip(in.get() & 0xFF);
                }
                break;
            }
            case JceOutputStream.MAP: {
                int count = in.getInt();
                for (int i = 0; i < count * 2; i++) {
                    in.get();
                    skip(in.get() & 0xFF);
                }
                break;
            }
            case JceOutputStream.STRUCT:
                skipStruct();
                break;
            default:
                throw new JceStruct.JceDecodeException("unknown type " + type);
        }
    }

    private void skipStruct() {
        while (true) {
            int tag = in.get() & 0xFF;
            if (tag == JceOutputStream.END) {
                return;
            }
            skip(in.get() & 0xFF);
        }
    }

    private void expect(int type, int wanted, int tag) {
        if (type != wanted) {
            throw new JceStruct.JceDecodeException("tag " + tag + " has type " + type + ", wanted " + wanted);
        }
    }

    private long readLong(long deflt, int tag, boolean required) {
        int type = seek(tag, required);
        if (type < 0) {
            return deflt;
        }
        expect(type, JceOutputStream.INT, tag);
        // Every INT is read as 8 bytes here, whereas the JCE library writes integers in 1, 2, 4 or
        // 8 bytes, or none for zero, depending on the value.
        return in.getLong();
    }

    public boolean read(boolean deflt, int tag, boolean required) {
        return readLong(deflt ? 1 : 0, tag, required) != 0;
    }

    public short read(short deflt, int tag, boolean required) {
        return (short) readLong(deflt, tag, required);
    }

    public int read(int deflt, int tag, boolean required) {
        return (int) readLong(deflt, tag, required);
    }

    public long read(long deflt, int tag, boolean required) {
        return readLong(deflt, tag, required);
    }

    public double read(double deflt, int tag, boolean required) {
        int type = seek(tag, required);
        if (type < 0) {
            return deflt;
        }
        expect(type, JceOutputStream.DOUBLE, tag);
        return in.getDouble();
    }

    public String readString(int tag, boolean required) {
        int type = seek(tag, required);
        if (type < 0) {
            return null;
        }
        expect(type, JceOutputStream.STRING, tag);
        // The length is always 4 bytes here, whereas the JCE library uses a one-byte length for
        // short strings.
        byte[] text = new byte[in.getInt()];
        in.get(text);
        return new String(text, StandardCharsets.UTF_8);
    }

    public JceStruct read(JceStruct template, int tag, boolean required) {
        int type = seek(tag, required);
        if (type < 0) {
            return null;
        }
        return (JceStruct) readValue(type, template, tag);
    }

    /**
     * Reads a value shaped like the template: a list or a map whose first element gives the
     * element types, a byte array, a struct, a string or a boxed number. An absent optional byte
     * array gives back the template itself; any other absent value gives null.
     */
    public Object read(Object template, int tag, boolean required) {
        int type = seek(tag, required);
        if (type < 0) {
            return template instanceof byte[] ? template : null;
        }
        return readValue(type, template, tag);
    }

    private Object readValue(int type, Object template, int tag) {
        if (template instanceof JceStruct) {
            expect(type, JceOutputStream.STRUCT, tag);
            JceStruct struct = ((JceStruct) template).newInit();
            struct.readFrom(this);
            skipStruct();
            return struct;
        }
        if (template instanceof byte[]) {
            expect(type, JceOutputStream.BYTES, tag);
            byte[] data = new byte[in.getInt()];
            in.get(data);
            return data;
        }
        if (template instanceof List) {
            expect(type, JceOutputStream.LIST, tag);
            List shape = (List) template;
            Object elementTemplate = shape.isEmpty() ? null : shape.get(0);
            int count = in.getInt();
            ArrayList list = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                in.get();
                list.add(readValue(in.get() & 0xFF, elementTemplate, 0));
            }
            return list;
        }
        if (template instanceof Map) {
            expect(type, JceOutputStream.MAP, tag);
            Map shape = (Map) template;
            Object keyTemplate = null;
            Object valueTemplate = null;
            if (!shape.isEmpty()) {
                Map.Entry first = (Map.Entry) shape.entrySet().iterator().next();
                keyTemplate = first.getKey();
                valueTemplate = first.getValue();
            }
            int count = in.getInt();
            HashMap map = new HashMap();
            for (int i = 0; i < count; i++) {
                in.get();
                Object key = readValue(in.get() & 0xFF, keyTemplate, 0);
                in.get();
                map.put(key, readValue(in.get() & 0xFF, valueTemplate, 1));
            }
            return map;
        }
        switch (type) {
            case JceOutputStream.STRING: {
                byte[] text = new byte[in.getInt()];
                in.get(text);
                return new String(text, StandardCharsets.UTF_8);
            }
            case JceOutputStream.DOUBLE:
                return in.getDouble();
            case JceOutputStream.INT: {
                long value = in.getLong();
                if (template instanceof Boolean) {
                    return value != 0;
                } else if (template instanceof Short) {
                    return (short) value;
                } else if (template instanceof Long) {
                    return value;
                }
                return (int) value;
            }
            default:
                throw new JceStruct.JceDecodeException("tag " + tag + " cannot be read as "
                        + (template == null ? "an untyped value" : template.getClass().getName()));
        }
    }
}
