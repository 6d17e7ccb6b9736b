package dualsim.common;

import jalmerex.sdk.impl.ApiInterceptor;

/**
 * SKELETON: tells the app's KcLoginCallback about a manual login that the page reported.
 */
class ManualLoginNotifier implements ApiInterceptor {
	final KcWebView view;

	ManualLoginNotifier(KcWebView view) {
		this.view = view;
	}

	@Override
	public void intercept(String sessionId, int callbackId, String funcName, String params) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
