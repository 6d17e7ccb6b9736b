package dualsim.common;

import android.webkit.WebView;

/**
 * The login page: the app places getWebView() on its screen, then calls startLoad.
 */
public interface IKcLoginViewer {
	WebView getWebView();

	void startLoad();

	void onDestroy();
}
