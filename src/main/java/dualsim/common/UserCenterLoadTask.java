package dualsim.common;

/**
 * Builds the view's URL off the main thread and posts its load.
 */
class UserCenterLoadTask implements Runnable {
	final KcWebView view;

	UserCenterLoadTask(KcWebView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.doLoad();
	}
}
