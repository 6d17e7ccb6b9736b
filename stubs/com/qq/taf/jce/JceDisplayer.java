/*
 * Stand-in for the maker's JCE serialization library (com.qq.taf.jce), which may not be fetched.
 * Not the maker's code: it prints struct fields for logs.
 */
package com.qq.taf.jce;

/**
 * Appends "name: value" lines, indented by level, or with displaySimple the bare values joined by
 * "|".
 */
public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer display(Object value, String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (name != null) {
            sb.append(name).append(": ");
        }
        sb.append(value).append('\n');
        return this;
    }

    public JceDisplayer displaySimple(Object value, boolean more) {
        sb.append(value);
        if (more) {
            sb.append('|');
        }
        return this;
    }
}
