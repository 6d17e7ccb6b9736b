/*
 * Runs subclass handleIntent from onReceive, catching and dropping any Throwable so a broadcast
 * failure never propagates out of the receiver.
 */
package jalmerex.sdk.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class GuardedReceiver extends BroadcastReceiver {
    public abstract void handleIntent(Context context, Intent intent);

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            handleIntent(context, intent);
        } catch (Throwable th) {
        }
    }
}
