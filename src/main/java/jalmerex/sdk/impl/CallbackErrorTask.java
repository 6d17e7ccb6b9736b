/*
 * Builds the error result for one JS callback and delivers it by loading a javascript: URL that
 * calls the page's handleMessageFromTcs with 'onCallback'.
 */
package jalmerex.sdk.impl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误回调任务
 */
class CallbackErrorTask implements Runnable {
    
    final WebApiBridge bridge;
    final String sessionId;
    final int callbackId;
    final String errMsg;
    
    CallbackErrorTask(WebApiBridge bridge, String sessionId, int callbackId, String errMsg) {
        this.bridge = bridge;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.errMsg = errMsg;
    }
    
    @Override
    public void run() {
        JSONObject result = new JSONObject();
        try {
            // Every value is stored as a string, including callbackId and a ret of -1, and the ""
            // prefix turns a null sessionId or errMsg into the text "null".
            result.put("sessionId", "" + sessionId);
            result.put("callbackId", "" + callbackId);
            result.put("err_msg", "" + errMsg);
            result.put("ret", "-1");
            
            bridge.webView.loadUrl(String.format("javascript:handleMessageFromTcs('onCallback', '%s')", WebApiBridge.jsLiteral(result)));
            Logger.debug("AndroidApiFroJS", "doCallbackError = " + result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
