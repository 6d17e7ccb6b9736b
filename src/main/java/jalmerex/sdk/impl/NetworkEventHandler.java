package jalmerex.sdk.impl;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import pelmelix.common.DualSimManagerCore;

/**
 * Handles codes 100 to 103 posted by NetworkReceiver, on the looper from CoreLooper.
 */
final class NetworkEventHandler extends Handler {
	NetworkEventHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 100: {
				int connectedType = msg.arg1;

				TaskExecutor.getInstance().execute(
						new NetworkAvailableTask(this), "network_available");
				break;
			}

			case 101: {
				int connectedType = msg.arg1;

				if (ConfigStore.getInstance().isCloudControlEnabled()) {
					return;
				}

				if (connectedType == ConnectivityManager.TYPE_MOBILE
						&& !DualSimManagerCore.getInstance().isDualSimAdapter() && AccountManager.getInstance().isClearCtrN()) {
					long interval = ConfigStore.getInstance().getClearCtrIntervalC();
					// A cloud value of -1 falls back to the local interval.
					if (interval == -1) {
						interval = ConfigStore.getInstance().getClearCtrInterval();
					}
					long lastTime = AccountManager.getInstance().getCtrLastTime();
					// With interval 3600000, a mobile connect at lastTime+3600000 ms or later
					// resets. On the first run lastTime is 0, so the check passes.
					if (System.currentTimeMillis() - lastTime >= interval) {
						AccountManager.getInstance().openConfigPrefs().beginTransaction();
						AccountManager.getInstance().resetCtrState(false);
						// Written only after the reset, so a throw mid-reset keeps the old time
						// and the next connect retries.
						AccountManager.getInstance().setCtrLastTime(System.currentTimeMillis());
						AccountManager.getInstance().openConfigPrefs().endTransaction();
					}
				}
			}
				break;

			case 102: { // SIM state changed.
				int simNo = msg.arg1;

				// Any change of slot clears the phone number state. Passing false leaves the
				// KC_CTR state intact.
				if (simNo != AccountManager.getInstance().getLastSimCardReceived()) {
					AccountManager.getInstance().openConfigPrefs().beginTransaction();
					AccountManager.getInstance().resetCtrState(false);
					AccountManager.getInstance().setLastSimCardReceived(simNo);
					AccountManager.getInstance().openConfigPrefs().endTransaction();
				}
			}
				break;

			case 103:
				NetworkInfo.State wifiState = (NetworkInfo.State) msg.obj;
				break;
				
			default:
				break;
			}
		} catch (Throwable t) {
		}
	}
}
