/*
 * ResultCallback that, when autoFinish is set, posts a FinishActivityTask to the bridge's main
 * handler to run after delayMillis. It ignores the result code it receives.
 */
package jalmerex.sdk.impl;

/**
 * 延迟关闭回调
 */
class FinishOnDelayCallback implements WebApiBridge.ResultCallback {
    
    final WebApiBridge bridge;
    final boolean autoFinish;
    final long delayMillis;
    
    FinishOnDelayCallback(WebApiBridge bridge, boolean autoFinish, long delayMillis) {
        this.bridge = bridge;
        this.autoFinish = autoFinish;
        this.delayMillis = delayMillis;
    }
    
    @Override
    public void onResult(int retCode) {
        try {
            if (autoFinish) {
                bridge.mainHandler.postDelayed(new FinishActivityTask(this), delayMillis);
            }
        } catch (Throwable ignored) {
        }
    }
}
