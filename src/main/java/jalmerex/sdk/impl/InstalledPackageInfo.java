package jalmerex.sdk.impl;

import android.content.pm.PackageInfo;

/**
 * An installed package's version, as TimeUtils reads it from the package manager.
 */
public class InstalledPackageInfo {
	private final PackageInfo info;

	InstalledPackageInfo(PackageInfo info) {
		this.info = info;
	}

	public String getVersionName() {
		return info.versionName;
	}
}
