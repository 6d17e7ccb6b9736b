/*
 * Copies the info_value string from the JSON arguments to the system clipboard, shows a short
 * toast, replies 1 and records a usage entry keyed by the copy2Clipboard API id. Any exception,
 * such as unparseable JSON, becomes an error reply.
 */
package jalmerex.sdk.impl;

import android.content.Context;
import android.text.ClipboardManager;

import org.json.JSONObject;

/**
 * 剪贴板复制任务
 */
class ClipboardCopyRunnable implements Runnable {
    final String jsonStr;
    final int callbackId;
    final String funcName;
    final String sessionId;
    final WebApiBridge bridge;

    ClipboardCopyRunnable(WebApiBridge api, String jsonStr, String sessionId, int callbackId, String funcName) {
        this.bridge = api;
        this.jsonStr = jsonStr;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.funcName = funcName;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            String infoValue = jsonObj.optString("info_value");
            if (infoValue == null) {
                infoValue = "";
            }
            ClipboardManager clipboardManager = (ClipboardManager) this.bridge.context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.setText(infoValue);
                // The toast is skipped when no clipboard service is returned, but the reply below
                // is still 1.
                bridge.showToast("已拷贝");
            }
            bridge.callback(sessionId, callbackId, Integer.valueOf(1));
            // apiIdMap maps copy2Clipboard to 1500, so copying "abc" records "1500_abc".
            PkgUtils.recordUsage(bridge.apiIdMap.get("copy2Clipboard") + "_" + infoValue);
        } catch (Exception e) {
            // The message is built as "invoke " + funcName + "exception: " + the exception
            // message, with no space before "exception".
            bridge.reportError(sessionId, callbackId, "invoke " + funcName + "exception: " + e.getMessage());
        }
    }
}
