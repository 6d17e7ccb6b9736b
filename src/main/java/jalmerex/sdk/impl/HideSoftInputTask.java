/*
 * Hides the soft keyboard for the window of the bridge's WebView, and prints any failure instead
 * of passing it on.
 */
package jalmerex.sdk.impl;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏软键盘任务
 */
class HideSoftInputTask implements Runnable {
    
    final WebApiBridge bridge;
    
    HideSoftInputTask(WebApiBridge bridge) {
        this.bridge = bridge;
    }
    
    @Override
    public void run() {
        try {
            Logger.debug("AndroidApiFroJS", "toggleSoftInput----- run");
            InputMethodManager imm = (InputMethodManager) bridge.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_IMPLICIT_ONLY leaves a keyboard that the user opened explicitly on screen.
            imm.hideSoftInputFromWindow(bridge.webView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
