/*
 * Replies to getNetworkType with a JSON object holding networkType, built from NetworkMonitor's
 * current state and sent through postCallbackJson with no follow-up callback. A JSON failure is
 * reported as an error instead.
 */
package jalmerex.sdk.impl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络类型查询任务
 */
class NetworkTypeRunnable implements Runnable {
    final WebApiBridge bridge;
    final String sessionId;
    final int callbackId;

    NetworkTypeRunnable(WebApiBridge api, String sessionId, int callbackId) {
        this.bridge = api;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        NetworkKind networkType = NetworkMonitor.getState();
        try {
            JSONObject result = new JSONObject();
            result.put("networkType", networkType.getValue());
            bridge.postCallbackJson(sessionId, callbackId, result, null);
        } catch (JSONException e) {
            bridge.reportError(sessionId, callbackId, e.getMessage());
        }
    }
}
