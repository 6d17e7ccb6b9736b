/*
 * Stand-in for the maker's licence checker (com.tencent.tmsdual.l.Tlm), whose real check runs
 * against the maker's licence service and may not be fetched. This stand-in always refuses: no
 * key, setting, date or class makes it pass.
 */
package com.tencent.tmsdual.l;

import android.content.Context;

public final class Tlm {
    private static final Tlm instance = new Tlm();

    private Tlm() {
    }

    public static Tlm getInstance(Context context) {
        return instance;
    }

    /**
     * Always false: the licence is refused.
     */
    public boolean checkLicence() {
        return false;
    }
}
