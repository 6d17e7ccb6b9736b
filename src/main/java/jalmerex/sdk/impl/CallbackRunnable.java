/*
 * Delivers a success reply to the page on the main thread. It wraps sessionId, callbackId, err_msg
 * "ok" and the result into JSON, calls handleMessageFromTcs with 'onCallback', and then notifies
 * the optional ResultCallback with 0.
 */
package jalmerex.sdk.impl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调任务
 */
class CallbackRunnable implements Runnable {
    final WebApiBridge bridge;
    final String sessionId;
    final int callbackId;
    final Object result;
    final WebApiBridge.ResultCallback callback;

    CallbackRunnable(WebApiBridge api, String session, int cb, Object result,
                     WebApiBridge.ResultCallback callback) {
        bridge = api;
        sessionId = session;
        callbackId = cb;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void run() {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId + "");
            json.put("callbackId", callbackId + "");
            json.put("err_msg", "ok");
            // Every field is sent as a string: a null result becomes "null", and callbackId 7
            // becomes "7".
            json.put("ret", result + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String js = String
                .format("javascript:handleMessageFromTcs('onCallback', '%s')",
                        WebApiBridge.jsLiteral(json));

        bridge.webView.loadUrl(js);
        Logger.debug("AndroidApiFroJS", "doCallback " + "Object" + " callbackId = "
                + this.callbackId + " content = " + js);

        // onResult runs only after loadUrl has been issued, so a follow-up passed in by
        // callbackWithInt starts after the page has been called.
        if (this.callback != null) {
            this.callback.onResult(0);
        }
    }
}
