/*
 * Pushes an event JSON to the page by calling handleMessageFromTcs with 'event:broadcast' and the
 * escaped JSON. WebApiBridge.broadcast posts it to the main thread, where loadUrl runs.
 */
package jalmerex.sdk.impl;

import org.json.JSONObject;

/**
 * 广播消息任务
 */
class BroadcastRunnable implements Runnable {
    final WebApiBridge bridge;
    final JSONObject json;

    BroadcastRunnable(WebApiBridge api, JSONObject json) {
        bridge = api;
        this.json = json;
    }

    @Override
    public void run() {
        Logger.debug("AndroidApiFroJS", "doBroadcast " + json.toString());
        bridge.webView.loadUrl(String.format(
                "javascript:handleMessageFromTcs('event:broadcast', '%s')",
                WebApiBridge.jsLiteral(json)));
    }
}
