package jalmerex.sdk.impl;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Message;

final class NetworkReceiver extends GuardedReceiver {
	@Override
	public void handleIntent(Context context, Intent intent) {
		try {
			// Nothing is queued until ServiceWarmup.register has created the handler.
			if (intent == null || ServiceWarmup.handler == null) {
				return;
			}

			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
					.getAction())) {
				NetworkInfo info = (NetworkInfo) intent
						.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				// Only a connected network schedules work; disconnect broadcasts are ignored.
				if (info == null || !info.isConnected()) {
					return;
				}

				int networkType = info.getType();
				// Message 100 is delivered 3000 ms later and 101 is sent at once. Both carry the
				// network type in arg1.
				Message delayedMsg = ServiceWarmup.handler.obtainMessage(
						100, networkType, 0);
				ServiceWarmup.handler.sendMessageDelayed(delayedMsg, 3000);

				Message immediateMsg = ServiceWarmup.handler.obtainMessage(101,
						networkType, 0);
				ServiceWarmup.handler.sendMessage(immediateMsg);
                Logger.info("joytest", "BroadcastReceiver - CONNECTIVITY_ACTION");
			} else if ("android.intent.action.SIM_STATE_CHANGED".equals(intent
					.getAction())) {
                // Re-checked on every event because cloud control or IS_CLEAR_CTR may have changed
                // since the filter was built.
                if (ConfigStore.getInstance().isCloudControlEnabled() || !AccountManager.getInstance().isClearCtr()) {
                    return;
                }
				// -1 when the extra is absent, which equals the unset stored slot.
				int simNo = intent.getIntExtra(
						"slot",
						-1);
				Message simMsg = ServiceWarmup.handler.obtainMessage(102,
						simNo, 0);
				ServiceWarmup.handler.sendMessage(simMsg);
                Logger.info("joytest", "BroadcastReceiver - SIM_STATE_CHANGED");
			} else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent
					.getAction())) {
				int wifiState = intent.getIntExtra(
						WifiManager.EXTRA_WIFI_STATE,
						-1);

				// Only the disabled and enabled states post a task, each after 3000 ms.
				// Transitional states are ignored.
				switch (wifiState) {
				case WifiManager.WIFI_STATE_DISABLED:
					ServiceWarmup.handler.postDelayed(new WifiDisabledTask(
							this), 3000);
					break;

				case WifiManager.WIFI_STATE_ENABLED:
					ServiceWarmup.handler.postDelayed(new WifiEnabledTask(
							this), 3000);
					break;

				default:
					break;
				}
			} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent
					.getAction())) {
				NetworkInfo wifiInfo = (NetworkInfo) intent
						.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (wifiInfo != null) {
					Message stateMsg = ServiceWarmup.handler.obtainMessage(103,
							wifiInfo.getState());
					ServiceWarmup.handler.sendMessage(stateMsg);
				}
			}
		} catch (Throwable t) {
		}
	}
}
