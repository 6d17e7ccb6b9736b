/*
 * Base JavaScript web view that loads a URL chosen by the subclass. On the main thread, startLoad
 * hands a UserCenterLoadTask to TaskExecutor and returns; on other threads it calls doLoad
 * directly. doLoad asks getTargetUrl and posts message 1 carrying that URL to a main-looper
 * handler. The constructor wires a download dispatcher, keeps the login callback and registers a
 * kcManuallyLogin notifier, and onDestroy releases the dispatcher.
 */
package dualsim.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import jalmerex.sdk.impl.JsWebView;
import jalmerex.sdk.impl.TaskExecutor;
import jalmerex.sdk.impl.WebDownloadClient;

public abstract class KcWebView extends JsWebView {
	private static final String TAG = "KcWebView";
	KcLoginCallback mOuterCallback;
	public KcWebView(Context context,
			KcLoginCallback loginCallback) {
		super(context);
		try {
			// Setup errors are only printed, which can leave mHandler or mDispatcher null; later
			// doLoad or onDestroy calls then fail inside their own catch blocks.
			mHandler = new UrlLoadHandler(this, Looper.getMainLooper());
			mDispatcher = new WebDownloadClient(context);
			setWebViewEventDispatcher(mDispatcher);
			mOuterCallback = loginCallback;
			addInvokedNotification("kcManuallyLogin", new ManualLoginNotifier(this));
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private Handler mHandler;
	private WebDownloadClient mDispatcher;

	protected abstract String getTargetUrl();

	final void doLoad() {
		try {
			String targetUrl = getTargetUrl();
			// A null URL posts nothing, so the view stays unloaded.
			if (targetUrl != null) {
				mHandler.sendMessage(mHandler.obtainMessage(1, targetUrl));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void onDestroy() {
		try {
			mDispatcher.release();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void startLoad() {
		try {
			boolean isMainThread = (Thread.currentThread().getId() == Looper
					.getMainLooper().getThread().getId());
			if (isMainThread) {
				TaskExecutor.getInstance().execute(
						new UserCenterLoadTask(this), "KcUserCenter_Load");
				return;
			}
			doLoad();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
