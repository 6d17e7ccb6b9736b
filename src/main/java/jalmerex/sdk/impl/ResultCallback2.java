package jalmerex.sdk.impl;

/**
 * Callback that receives a numeric result code and a message.
 */
public interface ResultCallback2 {
	void onResult(int resultCode, String resultMessage);
}
