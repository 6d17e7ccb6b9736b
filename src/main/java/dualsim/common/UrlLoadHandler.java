package dualsim.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Loads the URL carried by message 1 into the view, on the view's looper.
 */
class UrlLoadHandler extends Handler {
	final KcWebView view;

	UrlLoadHandler(KcWebView view, Looper looper) {
		super(looper);
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			view.loadUrl((String) msg.obj);
		}
	}
}
