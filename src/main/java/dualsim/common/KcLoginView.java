/*
 * Login web view whose address is a fixed page URL plus an sdi_from parameter. The parameter comes
 * from ConfigStore's luc value or, if that is empty, the kc_channel config string.
 */
package dualsim.common;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import jalmerex.sdk.impl.AppContext;
import jalmerex.sdk.impl.ConfigStore;

public class KcLoginView extends KcWebView implements IKcLoginViewer {

	public KcLoginView(Context context,
			KcLoginCallback loginCallback) {
		super(context, loginCallback);
	}

	private static final String URL = "https://h5.example/activity/ltwk/index.html#/?pkgid=18&logintype=2&src=76";

	@SuppressWarnings("deprecation")
	@Override
	public String getTargetUrl() {
		String url = URL;
		try {
			String sdi_from = ConfigStore.getInstance().getLuc();
			if (TextUtils.isEmpty(sdi_from)) {
				sdi_from = AppContext.getConfigString("kc_channel");
			}
			if (!TextUtils.isEmpty(sdi_from)) {
				// If both values are empty, the base URL is returned unchanged; a value of "abc"
				// adds "&sdi_from=abc".
				url += "&sdi_from=" + sdi_from;
			}
		} catch (Throwable e) {
			// Appending is the last step, so any failure returns the base URL without the
			// parameter.
			e.printStackTrace();
		}
		return url;
	}

	@SuppressWarnings("deprecation")
	@Override
	public WebView getWebView() {
		return this;
	}

}
