package jalmerex.sdk.impl;

/**
 * SKELETON: the user-centre page's address.
 */
public final class H5UrlProvider {
	private H5UrlProvider() {
	}

	public static String getUrl(String defaultUrl, boolean authorized) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static String getAuthorizedUrl(String defaultUrl, boolean withPhone) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
