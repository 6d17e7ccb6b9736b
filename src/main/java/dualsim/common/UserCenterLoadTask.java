package dualsim.common;

/**
 * SKELETON: builds the view's URL off the main thread and posts its load.
 */
class UserCenterLoadTask implements Runnable {
	final KcWebView view;

	UserCenterLoadTask(KcWebView view) {
		this.view = view;
	}

	@Override
	public void run() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
