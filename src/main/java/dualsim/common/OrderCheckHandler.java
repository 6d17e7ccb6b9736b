package dualsim.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * SKELETON: retries the order checks that JalmeRexManager posted before the SDK's start finished.
 */
class OrderCheckHandler extends Handler {
	final JalmeRexManager owner;

	OrderCheckHandler(JalmeRexManager owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
