package dualsim.common;

import android.webkit.WebView;

/**
 * The user-centre page: the app places getWebView() on its screen, then calls startLoad.
 */
public interface IKcUserCenterViewer {
	WebView getWebView();

	void setDefaultPageUrl(String url);

	void startLoad();

	void onDestroy();
}
