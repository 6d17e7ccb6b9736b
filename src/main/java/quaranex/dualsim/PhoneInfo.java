/*
 * Device and telephony helpers: a one-line bundle summary for logs, manufacturer and model strings
 * for cloud requests, and reflective access to TelephonyManager's hidden getITelephony.
 */
package quaranex.dualsim;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jalmerex.sdk.impl.BuildInfo;

public class PhoneInfo {

    /**
     * Returns null for a null bundle; keys that are absent print as 0.
     */
    public static String describeBundle(Bundle param) {
        String desc = null;
        do {
            if (param == null)
                break;

            desc = String.format("aid=%d mId=%d rId=%d sId=%d",
                    param.getInt("adapter_id"),
                    param.getInt("model_case_id"),
                    param.getInt("rule_id"),
                    param.getInt("solution_id")
            );
            break;
        } while (true);

        return desc;
    }

    public static String getManufacturer() {
        // Only the manufacturer has an UNKNOWN fallback; getModel returns Build.MODEL as is.
        return Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER;
    }


    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Returns null rather than throwing for unsupported builds, a missing or inaccessible method,
     * or a failed invocation. Runtime exceptions outside the caught types still propagate.
     */
    public static ITelephony getITelephony(Context context) {
        ITelephony iTelephony = null;
        do {
            if (BuildInfo.isUnsupported())
                break;

            Method m = null;
            try {
                // setAccessible allows the non-public method to be called; if the lookup fails, m
                // stays null and the invoke step yields null.
                m = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
                m.setAccessible(true);
            } catch (SecurityException ex) {
            } catch (NoSuchMethodException e) {
            }

            try {
                TelephonyManager tm = (TelephonyManager)
                        context.getSystemService(Context.TELEPHONY_SERVICE);
                iTelephony = m != null ? (ITelephony) m.invoke(tm, (Object[]) null) : null;
            } catch (IllegalArgumentException ex) {
            } catch (IllegalAccessException ex) {
            } catch (InvocationTargetException ex) {
            }

        } while (false);

        return iTelephony;
    }
}
