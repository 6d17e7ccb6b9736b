package jalmerex.sdk.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * SKELETON: opens a finished download that WebDownloadClient started.
 */
class DownloadCompleteReceiver extends BroadcastReceiver {
	final WebDownloadClient client;

	DownloadCompleteReceiver(WebDownloadClient client) {
		this.client = client;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
