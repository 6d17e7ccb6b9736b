package jalmerex.sdk.impl;

import android.text.TextUtils;

import java.net.URLEncoder;

import pelmelix.common.SharkContext;

/**
 * The user-centre page's address. An authorized address carries the device's guid and the app's
 * H5 channel, and on request the manually logged-in number, as query parameters.
 */
public final class H5UrlProvider {
	private static final String URL = "https://h5.example/activity/kcuc/index.html#/?pkgid=18&src=76";

	private H5UrlProvider() {
	}

	/**
	 * The address for the SDK's own user-centre view; an authorized one also carries the number.
	 */
	public static String getUrl(String defaultUrl, boolean authorized) {
		if (!authorized) {
			return defaultUrl != null ? defaultUrl : URL;
		}
		return getAuthorizedUrl(defaultUrl, true);
	}

	public static String getAuthorizedUrl(String defaultUrl, boolean withPhone) {
		StringBuilder url = new StringBuilder(defaultUrl != null ? defaultUrl : URL);
		char separator = url.indexOf("?") >= 0 ? '&' : '?';
		url.append(separator).append("guid=").append(encode(SharkContext.getGuid()));
		// The stored channel wins over the app's kc_channel, as on the login page.
		String channel = ConfigStore.getInstance().getLuc();
		if (TextUtils.isEmpty(channel)) {
			channel = AppContext.getConfigString("kc_channel");
		}
		if (!TextUtils.isEmpty(channel)) {
			url.append("&sdi_from=").append(encode(channel));
		}
		String phone = AccountManager.getInstance().getMlPhoneNumber();
		if (withPhone && !TextUtils.isEmpty(phone)) {
			url.append("&phone=").append(encode(phone));
		}
		return url.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
