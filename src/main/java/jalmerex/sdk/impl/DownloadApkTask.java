/*
 * Downloads an APK that the web page requests through the FileBridge from
 * TMDUALSDKContext.generateHttpGetFile and saves it into WebApiBridge.downloadDirPath. It parses
 * the params and picks a file name. It then runs the download with an ApkDownloadListener that
 * reports progress through this task's bridge, and it retries while download returns -7. The
 * callback gets 0 on code 0 and otherwise an error that carries the code.
 */
package jalmerex.sdk.impl;

import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

import pelmelix.common.TMDUALSDKContext;

/**
 * APK 下载任务
 */
class DownloadApkTask implements Runnable {
    
    final WebApiBridge bridge;
    final String params;
    final String sessionId;
    final int callbackId;
    final String funcName;

    DownloadApkTask(WebApiBridge bridge, String params, String sessionId, int callbackId, String funcName) {
        this.bridge = bridge;
        this.params = params;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.funcName = funcName;
    }
    
    @Override
    public void run() {
        String pkgName = null;
        String channel_id = null;
        String showname = null;
        String categoryId = null;
        int categoryId_int = -1;
        String extStr = null;
        String url = null;

        try {
            JSONObject json = new JSONObject(params);
            categoryId = json.optString("categoryId");
            // optString gives an empty string for a missing categoryId, and Integer.valueOf throws
            // on that or on any non-number, so such a request fails in the catch before any
            // download starts.
            categoryId_int = Integer.valueOf(categoryId).intValue();
            url = json.optString("url");
            pkgName = json.optString("pkgName");
            channel_id = json.optString("channel_id");
            extStr = json.optString("extStr");
            showname = json.optString("showname");
        } catch (Exception e) {
            this.bridge.reportError(sessionId, callbackId, "invoke " + funcName + " exception: " + e.getMessage());
            return;
        }
        
        if (url == null) {
            bridge.reportError(sessionId, callbackId, "err_msg_err_params");
        } else {
            // Without a showname, the name is built from the prefix, the last path segment of
            // pkgName and the epoch seconds: pkgName "com.x" at 1000 seconds gives prefix +
            // "com.x_1000.apk". A given showname is cut to its last path segment.
            if (TextUtils.isEmpty(showname)) {
                showname = WebApiBridge.tempFilePrefix + new File(pkgName).getName() + "_" + System.currentTimeMillis() / 1000L + ".apk";
            } else if (showname != null) {
                showname = new File(showname).getName();
            }
            
            // tempPath only labels the download events. The file itself goes where setSaveDir and
            // setSaveName point, which are built from the same directory and name.
            String tempPath = WebApiBridge.downloadDirPath + File.separator + showname;
            
            FileBridge getFile = TMDUALSDKContext.generateHttpGetFile();
            if (getFile != null) {
                getFile.setSaveDir(WebApiBridge.downloadDirPath);
                getFile.setSaveName(showname);
                
                int retCode = -1;
                // download runs at most 11 times. Each -7 result sleeps 500 ms and lowers the
                // counter, and the loop breaks once the counter drops below zero, which leaves
                // retCode at -7.
                int retryCount = 10;
                // 返回 -7 时等待后重试
                while ((retCode = getFile.download(null, url, false, new ApkDownloadListener(this, pkgName, tempPath))) == -7) {
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    retryCount--;
                    if (retryCount < 0) {
                        break;
                    }
                }
                
                if (retCode == 0) {
                    bridge.callback(sessionId, callbackId, 0);
                } else {
                    bridge.reportError(sessionId, callbackId, "Download Failed:" + retCode);
                }
            } else {
                bridge.reportError(sessionId, callbackId, "getFile is null");
            }
        }
    }
}
