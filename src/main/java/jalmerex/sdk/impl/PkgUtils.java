package jalmerex.sdk.impl;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Installed-package checks for the pages' API, and its usage reports.
 */
public final class PkgUtils {
	/** Stat id of one call of a page API; the value is the API's id (WebApiBridge.apiIdMap). */
	static final int STAT_API_CALL = 399360;
	/** Stat id of what a page API did, as "apiId_detail". */
	static final int STAT_API_USAGE = 399361;

	private PkgUtils() {
	}

	public static boolean isPkgInstalled(String pkgName) {
		return packageInfo(pkgName, 0) != null;
	}

	/**
	 * -1 when the package is not installed.
	 */
	@SuppressWarnings("deprecation")
	public static int getPkgVersionCode(String pkgName) {
		PackageInfo info = packageInfo(pkgName, 0);
		return info == null ? -1 : info.versionCode;
	}

	/**
	 * "" when the package is not installed.
	 */
	public static String getPkgVersionName(String pkgName) {
		PackageInfo info = packageInfo(pkgName, 0);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/**
	 * Whether one of the package's signing certificates has this MD5 (hex, any case).
	 */
	@SuppressWarnings("deprecation")
	public static boolean isPkgOfficial(String pkgName, String certMd5) {
		PackageInfo info = packageInfo(pkgName, PackageManager.GET_SIGNATURES);
		if (info == null || info.signatures == null || certMd5 == null) {
			return false;
		}
		for (Signature signature : info.signatures) {
			if (certMd5.equalsIgnoreCase(HashUtils.md5(signature.toByteArray()))) {
				return true;
			}
		}
		return false;
	}

	public static void reportApiCall(String apiId) {
		StatReporter.getInstance().reportString(STAT_API_CALL, apiId);
	}

	public static void recordUsage(String usage) {
		StatReporter.getInstance().reportString(STAT_API_USAGE, usage);
	}

	/**
	 * Null when the package is not installed.
	 */
	static PackageInfo packageInfo(String pkgName, int flags) {
		try {
			return AppContext.getAppContext().getPackageManager().getPackageInfo(pkgName, flags);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
