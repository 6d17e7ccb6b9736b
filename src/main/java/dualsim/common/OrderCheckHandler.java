package dualsim.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

import jalmerex.sdk.impl.AppContext;
import pelmelix.common.TMDUALSDKContext;

/**
 * Retries the order checks that JalmeRexManager posted before the SDK's start finished: 101
 * checkOrderAuto (obj: the callback), 102 checkOrder (obj: a map of "phone" and "callback").
 * While the start is unfinished each message comes back every RETRY_DELAY_MS, counted per
 * callback in the manager's maps; after MAX_RETRIES the callback gets -2. Once the start is done
 * the check goes through the manager again, as the app's own call would.
 */
class OrderCheckHandler extends Handler {
	// The same wait as JalmeRexManager.checkNeedWait: 20 times 200 ms.
	private static final int MAX_RETRIES = 20;
	private static final long RETRY_DELAY_MS = 200L;

	final JalmeRexManager owner;

	OrderCheckHandler(JalmeRexManager owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			IJalmeRexInterface.CheckOrderCallback cb;
			String phone = null;
			Map counters;
			if (msg.what == JalmeRexManager.MSG_CHECK_ORDER) {
				cb = (IJalmeRexInterface.CheckOrderCallback) msg.obj;
				counters = owner.mOrderCheckTime;
			} else if (msg.what == JalmeRexManager.MSG_CHECK_ORDER_MANUALLY) {
				Map data = (Map) msg.obj;
				phone = (String) data.get("phone");
				cb = (IJalmeRexInterface.CheckOrderCallback) data.get("callback");
				counters = owner.mOrderCheckManuallyTime;
			} else {
				return;
			}
			if (!TMDUALSDKContext.mHasInit) {
				Integer count = (Integer) counters.get(cb);
				int tries = count == null ? 1 : count.intValue() + 1;
				if (tries < MAX_RETRIES) {
					counters.put(cb, Integer.valueOf(tries));
					sendMessageDelayed(obtainMessage(msg.what, msg.obj), RETRY_DELAY_MS);
				} else {
					counters.remove(cb);
					cb.onFinish(new OrderCheckResult(-2));
				}
				return;
			}
			if (msg.what == JalmeRexManager.MSG_CHECK_ORDER) {
				owner.checkOrderAuto(AppContext.getAppContext(), cb);
			} else {
				owner.checkOrder(AppContext.getAppContext(), phone, cb);
			}
			counters.remove(cb);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
