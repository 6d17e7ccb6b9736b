package quaranex.dualsim;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The local permission check, from the app's own grants: 0 allowed, -1 denied, 2 no result. The
 * permission codes: 1 location, 2 the list of installed packages, 3 the phone's state.
 */
public class FallbackChecker {
	private final Context context;

	public FallbackChecker(Context context) {
		this.context = context;
	}

	public int check(int permissionCode) {
		String permission;
		switch (permissionCode) {
		case 1:
			permission = Manifest.permission.ACCESS_FINE_LOCATION;
			break;
		case 2:
			permission = Manifest.permission.QUERY_ALL_PACKAGES;
			break;
		case 3:
			permission = Manifest.permission.READ_PHONE_STATE;
			break;
		default:
			return 2;
		}
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? 0 : -1;
	}
}
