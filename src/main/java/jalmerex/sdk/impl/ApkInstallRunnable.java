/*
 * Installs an APK on request from the page. After checkParams confirms the argument string is
 * non-empty, it reads filePath from the JSON, opens the system package installer view for that
 * file and replies 0. It runs on the bridge's work thread, and every reply goes out through
 * callback or reportError, which post to the main thread.
 */
package jalmerex.sdk.impl;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * APK安装任务
 */
class ApkInstallRunnable implements Runnable {
    final WebApiBridge bridge;
    final String sessionId;
    final int callbackId;
    final String jsonStr;

    ApkInstallRunnable(WebApiBridge api, String sessionId, int callbackId, String jsonStr) {
        this.bridge = api;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.jsonStr = jsonStr;
    }

    @Override
    public void run() {
        try {
            if (!bridge.checkParams(this.sessionId, this.callbackId, this.jsonStr)) {
                return;
            }

            String str = null;
            try {
                JSONObject jsonObj = new JSONObject(this.jsonStr);
                str = jsonObj.optString("filePath");
                jsonObj.optString("packagename");
            } catch (Exception e) {

            }

            // A JSON parse failure leaves str null, so malformed input and a missing filePath both
            // end here with the same error code.
            if (TextUtils.isEmpty(str)) {
                this.bridge.reportError(this.sessionId, this.callbackId, "err_msg_err_params");
            } else {
                Intent intent = new Intent("android.intent.action.VIEW");
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File(str)), "application/vnd.android.package-archive");
                AppContext.getAppContext().startActivity(intent);
                // Result 0 means the installer view was started, not that the install finished.
                this.bridge.callback(this.sessionId, this.callbackId, 0);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            this.bridge.reportError(this.sessionId, this.callbackId, "invoke installApp exception: " + t.getMessage());
        }
    }
}
