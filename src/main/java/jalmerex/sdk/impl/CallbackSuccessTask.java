/*
 * Adds the session, callback id and err_msg "ok" to a prepared success result, sends it to the
 * page through handleMessageFromTcs, and then notifies an optional ResultCallback.
 */
package jalmerex.sdk.impl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成功回调任务
 */
class CallbackSuccessTask implements Runnable {
    
    final WebApiBridge bridge;
    final JSONObject result;
    final String sessionId;
    final int callbackId;
    final WebApiBridge.ResultCallback callback;
    
    CallbackSuccessTask(WebApiBridge bridge, JSONObject result, String sessionId, int callbackId, WebApiBridge.ResultCallback callback) {
        this.bridge = bridge;
        this.result = result;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        // A failure to add these fields is only printed, and the result is still sent with
        // whatever it already holds.
        try {
            result.put("sessionId", "" + sessionId);
            result.put("callbackId", "" + callbackId);
            result.put("err_msg", "ok");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        String js = String.format("javascript:handleMessageFromTcs('onCallback', '%s')", WebApiBridge.jsLiteral(result));
        if (js != null) {
            this.bridge.webView.loadUrl(js);
        }
        
        Logger.debug("AndroidApiFroJS", "doCallback JSONObject callbackId = " + callbackId + " content = " + js);
        
        // The callback runs only after the page has been sent the result, and it always receives
        // code 0.
        if (callback != null) {
            callback.onResult(0);
        }
    }
}
