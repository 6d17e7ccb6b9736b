package jalmerex.sdk.impl;

/**
 * Both log methods have empty bodies, so nothing passed here is recorded.
 */
public class Trace {
    public static void logInfo(Object object) {
    }

    public static void logWarning(Object object) {
    }
}
