/*
 * Sets up a WebView whose pages can call into the SDK through one WebApiBridge made for this view.
 * Page calls enter through JsInterface.invoke and go to the bridge, which also holds the
 * interceptors that addInvokedNotification registers. setWebViewEventDispatcher forwards the
 * view's page, browser and download events to one listener, and lets the bridge see each finished
 * page first.
 */
package jalmerex.sdk.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView whose pages reach the SDK's JavaScript API through WebApiBridge: a page calls
 * window.TcsJsApi.invoke(sessionId, callbackId, funcName, params) and gets its answer through its
 * handleMessageFromTcs function.
 */
public class JsWebView extends WebView {
	static final String JS_INTERFACE_NAME = "TcsJsApi";

	private final WebApiBridge bridge;

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public JsWebView(Context context) {
		super(context);
		// JavaScript must be on for pages to run the calls that reach the interface added below.
		getSettings().setJavaScriptEnabled(true);
		// The final bridge field is set before the interface is built from it, so the interface is
		// never handed a null bridge.
		bridge = new WebApiBridge(context, this);
		addJavascriptInterface(new JsInterface(bridge), JS_INTERFACE_NAME);
	}

	/**
	 * The interceptor runs after the bridge has handled each call of funcName.
	 */
	public void addInvokedNotification(String funcName, ApiInterceptor interceptor) {
		// Stored by this view's single bridge, the same one that page calls made through TcsJsApi
		// reach.
		bridge.registerCallback(funcName, interceptor);
	}

	/**
	 * Hands the view's page, browser and download events to the listener.
	 */
	public void setWebViewEventDispatcher(final WebViewEventListener listener) {
		// Each call replaces any client set before, so only the latest listener gets events, and
		// the bridge's page-finished hook is lost if another client is set afterwards.
		setWebViewClient(new WebViewClient() {
			@Override
			@SuppressWarnings("deprecation")
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				listener.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageCommitVisible(WebView view, String url) {
				listener.onPageCommitVisible(view, url);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				listener.onLoadResource(view, url);
			}

			@Override
			@SuppressWarnings("deprecation")
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return listener.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				listener.onReceivedSslError(view, handler, error);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				listener.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The bridge sees the page first, with the view's current address and the loaded
				// one. The listener's flag is true only when the view's progress has reached 100
				// at that moment.
				bridge.onPageFinished(view.getUrl(), url);
				listener.onPageFinished(view, url, view.getProgress() >= 100);
			}
		});
		// Only these four browser events are forwarded; the rest keep WebChromeClient's default
		// behaviour.
		setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return listener.onJsAlert(view, url, message, result);
			}

			@Override
			public void onHideCustomView() {
				listener.onHideCustomView();
			}

			@Override
			@SuppressWarnings("deprecation")
			public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
				listener.onShowCustomView(view, requestedOrientation, callback);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				listener.onProgressChanged(view, newProgress);
			}
		});
		// Downloads go to the listener as they are offered; the view starts none itself.
		setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
			}
		});
	}

	/**
	 * The object the pages see; its calls arrive on a WebView thread and the bridge moves them on.
	 */
	static final class JsInterface {
		private final WebApiBridge bridge;

		JsInterface(WebApiBridge bridge) {
			this.bridge = bridge;
		}

		@JavascriptInterface
		public void invoke(String sessionId, int callbackId, String funcName, String params) {
			// Only methods marked JavascriptInterface are visible to pages, so this is the pages'
			// only way into the bridge.
			bridge.handleRequest(sessionId, callbackId, funcName, params);
		}
	}
}
