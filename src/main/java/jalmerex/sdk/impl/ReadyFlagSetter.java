/*
 * Sets the bridge's ready flag; onPageFinished posts it to the work thread.
 */
package jalmerex.sdk.impl;

/**
 * 就绪标记设置任务
 */
class ReadyFlagSetter implements Runnable {
    final WebApiBridge bridge;

    ReadyFlagSetter(WebApiBridge api) {
        bridge = api;
    }

    @Override
    public void run() {
        bridge.ready = true;
    }
}
