package jalmerex.sdk.impl;

/**
 * Callback that receives a numeric result code and a message.
 */
public interface ResultMessageCallback {
	void onResult(int resultCode, String resultMessage);
}
