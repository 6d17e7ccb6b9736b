/*
 * User-center web view whose address comes from H5UrlProvider, given the default page set through
 * setDefaultPageUrl; it passes no login callback.
 */
package dualsim.common;

import android.content.Context;
import android.webkit.WebView;

import jalmerex.sdk.impl.H5UrlProvider;

public class KcUserCenterView extends KcWebView implements
		IKcUserCenterViewer {

	public KcUserCenterView(Context context) {
		super(context, null);
	}

	/**
	 * Null until setDefaultPageUrl runs, and read only when getTargetUrl is called, so set it
	 * before loading.
	 */
	private String mDefaultUrl;
	@Override
	public String getTargetUrl() {
		return H5UrlProvider.getUrl(mDefaultUrl, true);
	}
	@SuppressWarnings("deprecation")
	@Override
	public WebView getWebView() {
		return this;
	}
	@Override
	public void setDefaultPageUrl(String url) {
		 mDefaultUrl = url;
	}

}
