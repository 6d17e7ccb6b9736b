/*
 * Stand-in for the maker's JCE serialization library (com.qq.taf.jce), which may not be fetched.
 * Written here from the structs' own calls; the wire format is this stand-in's own (see
 * JceOutputStream). Not the maker's code.
 */
package com.qq.taf.jce;

import java.io.Serializable;

/**
 * Base of every tagged wire struct: a struct writes its fields by tag and reads them back in the
 * same order.
 */
public abstract class JceStruct implements Serializable {

    public abstract void writeTo(JceOutputStream out);

    public abstract void readFrom(JceInputStream in);

    /**
     * A fresh instance of the same struct, used as the prototype when a nested struct is read.
     */
    public JceStruct newInit() {
        try {
            return getClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new JceDecodeException("cannot create " + getClass().getName() + ": " + e);
        }
    }

    /**
     * Thrown when bytes cannot be decoded into the struct, for example when a required tag is
     * missing.
     */
    public static class JceDecodeException extends RuntimeException {
        public JceDecodeException(String message) {
            super(message);
        }
    }
}
