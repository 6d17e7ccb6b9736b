package jalmerex.sdk.impl;

/**
 * Callback for finished work that reports no result or error.
 */
public interface CompletionCallback {
	void onComplete();
}
