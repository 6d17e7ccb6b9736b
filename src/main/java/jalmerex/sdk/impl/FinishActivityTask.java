/*
 * Closes the bridge's context if it is an Activity and swallows any error. FinishOnDelayCallback
 * posts this task to run after a delay.
 */
package jalmerex.sdk.impl;

import android.app.Activity;

/**
 * 延迟关闭 Activity 任务
 */
class FinishActivityTask implements Runnable {
    
    final FinishOnDelayCallback task;
    
    FinishActivityTask(FinishOnDelayCallback task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        try {
            Logger.debug("AndroidApiFroJS", "webview is finished...");
            if (task.bridge.context instanceof Activity) {
                ((Activity) task.bridge.context).finish();
            }
        } catch (Throwable ignored) {
        }
    }
}
