package jalmerex.sdk.impl;

/**
 * SKELETON: installed-package checks for the pages' API, and its usage reports.
 */
public final class PkgUtils {
	private PkgUtils() {
	}

	public static boolean isInstalled(String pkgName) { throw new UnsupportedOperationException("SKELETON"); }
	public static boolean isPkgInstalled(String pkgName) { throw new UnsupportedOperationException("SKELETON"); }
	public static int getPkgVersionCode(String pkgName) { throw new UnsupportedOperationException("SKELETON"); }
	public static String getPkgVersionName(String pkgName) { throw new UnsupportedOperationException("SKELETON"); }
	public static boolean isPkgOfficial(String pkgName, String certMd5) { throw new UnsupportedOperationException("SKELETON"); }
	public static boolean isSignatureMatch(String pkgName, String signature) { throw new UnsupportedOperationException("SKELETON"); }
	public static void reportApiCall(String apiId) { throw new UnsupportedOperationException("SKELETON"); }
	public static void recordUsage(String usage) { throw new UnsupportedOperationException("SKELETON"); }
}
