package jalmerex.sdk.impl;

/**
 * Posted on the receiver handler 3000 ms after Wi-Fi reports disabled.
 */
class WifiDisabledTask implements Runnable {
	WifiDisabledTask(NetworkReceiver receiver) {
		this.receiver = receiver;
	}

	final NetworkReceiver receiver;

	@Override
	public void run() {
	}
}
