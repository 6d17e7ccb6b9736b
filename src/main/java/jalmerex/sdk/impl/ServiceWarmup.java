package jalmerex.sdk.impl;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;

public class ServiceWarmup {
    static Handler handler = null;
    private static BroadcastReceiver receiver = new NetworkReceiver();

    public static void register() {
        try {
            // The handler is created once and shared. NetworkReceiver drops every broadcast while
            // it is null.
            if (handler == null) {
                handler = new NetworkEventHandler(CoreLooper.getLooper());
            }

            IntentFilter filter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            // SIM events are subscribed only if IS_CLEAR_CTR is true at registration time; a later
            // change needs another register call.
            if (AccountManager.getInstance().isClearCtr()) {
                filter.addAction("android.intent.action.SIM_STATE_CHANGED");
            }
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            // Passing the handler runs the receiver on its looper. Registration failures are
            // swallowed.
            AppContext.getAppContext().registerReceiver(receiver, filter, null,
                    handler);
        } catch (Throwable igonre) {
        }
    }
}
