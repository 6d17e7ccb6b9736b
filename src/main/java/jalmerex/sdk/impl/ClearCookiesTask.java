/*
 * Removes every WebView cookie and forces a sync to storage. It answers the JS callback only on
 * failure, when it reports the exception message.
 */
package jalmerex.sdk.impl;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * 清除 Cookies 任务
 */
class ClearCookiesTask implements Runnable {
    
    final WebApiBridge bridge;
    final String sessionId;
    final int callbackId;
    final String funcName;
    
    ClearCookiesTask(WebApiBridge bridge, String sessionId, int callbackId, String funcName) {
        this.bridge = bridge;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.funcName = funcName;
    }
    
    @Override
    public void run() {
        try {
            // CookieSyncManager.getInstance throws unless createInstance has run first, so this
            // call must stay ahead of the sync step below.
            CookieSyncManager.createInstance(bridge.context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Throwable e) {
            bridge.reportError(sessionId, callbackId, "invoke " + funcName + "exception: " + e.getMessage());
        }
    }
}
