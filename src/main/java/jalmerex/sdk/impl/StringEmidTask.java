/*
 * Checks a string event request from the page. params must hold a positive integer "emid" and a
 * "values" array, whose entries are collected as strings. The callback gets 0 only when emid is
 * positive and the array is not empty, so emid 3 with values [] gives err_msg_err_params.
 */
package jalmerex.sdk.impl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 字符串埋点任务
 */
class StringEmidTask implements Runnable {
    
    final WebApiBridge bridge;
    final String params;
    final String sessionId;
    final int callbackId;
    final String funcName;
    
    StringEmidTask(WebApiBridge bridge, String params, String sessionId, int callbackId, String funcName) {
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
                int emid = json.getInt("emid");
                // A missing "values" or emid key throws, and the catch below then reports the
                // exception message instead of err_msg_err_params.
                JSONArray values = json.getJSONArray("values");
                ArrayList valuesList = new ArrayList();
                for (int i = 0; i < values.length(); i++) {
                    valuesList.add(values.getString(i));
                }
                
                if (emid > 0 && valuesList.size() > 0) {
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
