/*
 * Stand-in for the maker's JCE serialization library (com.qq.taf.jce), which may not be fetched.
 * Not the maker's code: the equality helpers that the structs' equals methods call.
 */
package com.qq.taf.jce;

public final class JceUtil {
    private JceUtil() {
    }

    public static boolean equals(int a, int b) {
        return a == b;
    }

    public static boolean equals(long a, long b) {
        return a == b;
    }

    public static boolean equals(boolean a, boolean b) {
        return a == b;
    }

    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
