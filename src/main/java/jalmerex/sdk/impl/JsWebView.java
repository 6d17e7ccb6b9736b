package jalmerex.sdk.impl;

import android.content.Context;
import android.webkit.WebView;

/**
 * SKELETON: a WebView whose pages reach the SDK's JavaScript API through WebApiBridge.
 */
public class JsWebView extends WebView {
	public JsWebView(Context context) {
		super(context);
	}

	public void addInvokedNotification(String funcName, ApiInterceptor interceptor) { throw new UnsupportedOperationException("SKELETON"); }

	public void setWebViewEvenDispatcher(WebViewEventListener listener) { throw new UnsupportedOperationException("SKELETON"); }
}
