/*
 * Shows a short toast with the message in the client's context and ignores any failure;
 * WebDownloadClient.showToast posts this task to the main looper.
 */
package jalmerex.sdk.impl;

import android.widget.Toast;

/**
 * Toast 显示任务
 */
class ToastTask implements Runnable {
    
    final WebDownloadClient client;
    final String message;
    
    ToastTask(WebDownloadClient client, String message) {
        this.client = client;
        this.message = message;
    }
    
    @Override
    public void run() {
        try {
            Toast.makeText(client.context, message, Toast.LENGTH_SHORT).show();
        } catch (Throwable ignored) {
        }
    }
}
