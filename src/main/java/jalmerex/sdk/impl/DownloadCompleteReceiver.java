/*
 * Opens an install file when the system reports a finished download, but only if the download's id
 * is one the client recorded in its pendingDownloads map.
 */
package jalmerex.sdk.impl;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Opens a finished download that WebDownloadClient started; other apps' downloads are left alone.
 */
class DownloadCompleteReceiver extends BroadcastReceiver {
	final WebDownloadClient client;

	DownloadCompleteReceiver(WebDownloadClient client) {
		this.client = client;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			return;
		}
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
		// remove both reads and drops the entry, so a second broadcast for the same id opens
		// nothing.
		String path = (String) client.pendingDownloads.remove(Long.valueOf(id));
		if (path != null) {
			client.openApkFile(path);
		}
	}
}
