package jalmerex.sdk.impl;

/**
 * Posted on the receiver handler 3000 ms after Wi-Fi reports enabled.
 */
class WifiEnabledTask implements Runnable {
	WifiEnabledTask(NetworkReceiver receiver) {
		this.receiver = receiver;
	}

	final NetworkReceiver receiver;

	@Override
	public void run() {
	}
}
