/*
 * Tells the owning CommandDispatcher the network is available when a connectivity-change broadcast
 * carries a networkInfo extra in the connected state; other intents and disconnects are ignored
 * and thrown errors are swallowed.
 */
package jalmerex.sdk.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

class NetworkChangeReceiver extends BroadcastReceiver {

	final CommandDispatcher owner;

	NetworkChangeReceiver(CommandDispatcher owner) {
		this.owner = owner;
	}

	public void onReceive(Context context, Intent intent) {
		try {
			if(intent != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
				NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
				if(networkInfo != null && networkInfo.isConnected()) {
					this.owner.onNetworkAvailable();
				}

				return;
			}
		} catch (Throwable e) {
			;
		}

	}

}
