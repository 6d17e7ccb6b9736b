package jalmerex.sdk.impl;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Day arithmetic and the package manager and file-system lookups that the SDK's stores use.
 */
public final class TimeUtils {
	private TimeUtils() {
	}

	/**
	 * Midnight of the given moment's day in the default time zone.
	 */
	public static long startOfDay(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Null when the package is not installed.
	 */
	public static InstalledPackageInfo getPackageInfo(String packageName, int flags) {
		PackageInfo info = PkgUtils.packageInfo(packageName, flags);
		return info == null ? null : new InstalledPackageInfo(info);
	}

	/**
	 * The names of the installed packages that the app may see.
	 */
	public static List getInstalledPackages(int flags) {
		List names = new ArrayList();
		for (PackageInfo info : AppContext.getAppContext().getPackageManager().getInstalledPackages(flags)) {
			names.add(info.packageName);
		}
		return names;
	}

	/**
	 * The app's private data folder, ending with a separator.
	 */
	public static String getDataPath(Context context) {
		File dir = context.getFilesDir();
		return dir.getAbsolutePath() + File.separator;
	}
}
