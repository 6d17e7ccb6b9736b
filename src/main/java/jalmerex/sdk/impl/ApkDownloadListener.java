/*
 * Passes the progress of one APK download to the bridge as download events tagged with the package
 * name and path, using state 1 for start, 2 for progress and 3 for completion.
 */
package jalmerex.sdk.impl;

/**
 * 下载监听器回调
 */
class ApkDownloadListener implements FileBridge.HttpFileCallback {
    
    final DownloadApkTask task;
    final String pkgName;
    final String apkPath;

    ApkDownloadListener(DownloadApkTask task, String pkgName, String apkPath) {
        this.task = task;
        this.pkgName = pkgName;
        this.apkPath = apkPath;
    }
    
    @Override
    public void onStart(long packageSize) {
        task.bridge.sendDownloadEvent(pkgName, 1, 0.0F, packageSize, apkPath);
    }
    
    @Override
    public void onProgress(long total, long downloaded) {
        // The percentage is downloaded*100/total as a float, so 512 of 2048 bytes gives 25.0; a
        // total of zero or less gives 0 and avoids dividing by zero.
        task.bridge.sendDownloadEvent(pkgName, 2, total > 0 ? downloaded * 100.0F / total : 0.0F, total, apkPath);
    }
    
    @Override
    public void onComplete(long size) {
        task.bridge.sendDownloadEvent(pkgName, 3, 100.0F, size, apkPath);
    }
}
