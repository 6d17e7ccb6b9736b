/*
 * Runnable that checks an action event request from the web page. It parses the JSON params and
 * reads the integer "emid". It answers the JS callback with 0 when emid is positive and with
 * err_msg_err_params otherwise.
 */
package jalmerex.sdk.impl;

import org.json.JSONObject;

/**
 * Action 埋点任务
 */
class ActionEmidTask implements Runnable {
    
    final WebApiBridge bridge;

    final String params;
    final String sessionId;
    final int callbackId;
    final String funcName;

    ActionEmidTask(WebApiBridge bridge, String params, String sessionId, int callbackId, String funcName) {
        this.bridge = bridge;
        this.params = params;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.funcName = funcName;
    }
    
    @Override
    public void run() {
        try {
            if (params == null) {
                this.bridge.reportError(sessionId, callbackId, "check_arg:params is null");
            } else {
                JSONObject json = new JSONObject(params);
                // getInt throws when emid is missing or not numeric, and the catch below then
                // reports the exception message, so such a request never reaches the emid check.
                int emid = json.getInt("emid");
                if (emid > 0) {
                    bridge.callback(sessionId, callbackId, 0);
                } else {
                    bridge.reportError(sessionId, callbackId, "err_msg_err_params");
                }
            }
        } catch (Throwable e) {
            this.bridge.reportError(sessionId, callbackId, "invoke " + funcName + "exception: " + e.getMessage());
        }
    }
}
