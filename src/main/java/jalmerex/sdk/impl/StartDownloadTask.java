/*
 * Starts a download that the WebView requests, through the system DownloadManager, into a
 * kcdownload folder under the public Downloads directory. The file name comes from the
 * Content-Disposition value. A path already in the client's pendingDownloads is skipped. An
 * existing file is opened for installation instead of being downloaded again. Otherwise the
 * request is queued, and its id and path are recorded.
 */
package jalmerex.sdk.impl;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Iterator;

/**
 * 开始下载任务
 */
class StartDownloadTask implements Runnable {
    
    final WebDownloadClient client;
    final String contentDisposition;
    final String url;
    
    StartDownloadTask(WebDownloadClient client, String contentDisposition, String url) {
        this.client = client;
        this.contentDisposition = contentDisposition;
        this.url = url;
    }
    
    @Override
    public void run() {
        try {
            String fileName = "JalmeRexDownload.apk";
            if (this.contentDisposition != null) {
                int index = this.contentDisposition.indexOf("filename=");
                // index must be above 0, so a value that begins with "filename=" keeps the default
                // name. The text after the marker is cut to its last path segment, so "attachment;
                // filename=a/b.apk" gives "b.apk", and empty, "." or ".." results are rejected.
                if (index > 0) {
                    String name = new File(this.contentDisposition.substring(index + "filename=".length())).getName();
                    if (name.length() > 0 && !".".equals(name) && !"..".equals(name)) {
                        fileName = name;
                    }
                }
            }
            
            // Missing storage permission only shows a toast, and the download is still attempted.
            if (!client.hasStoragePermission()) {
                client.showToast("请打开存储权限后重试");
            }
            
            String subPath = "kcdownload" + File.separator + fileName;
            File saveFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), subPath);
            
            // A path already among the pending downloads is not queued a second time.
            Iterator iterator = client.pendingDownloads.values().iterator();
            while (iterator.hasNext()) {
                String existingPath = (String) iterator.next();
                if (existingPath.equals(saveFile.getAbsolutePath())) {
                    client.showToast("文件已经在下载中...");
                    return;
                }
            }
            
            if (saveFile.exists()) {
                client.showToast("安装包已存在，开始安装");
                client.openApkFile(saveFile.getAbsolutePath());
            } else {
                DownloadManager downloadManager = (DownloadManager) client.context.getSystemService("download");
                Uri downloadUri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, subPath);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setVisibleInDownloadsUi(true);
                request.setTitle("下载" + fileName);
                request.setDescription("王卡个人中心");
                request.setMimeType("application/vnd.android.package-archive");
                
                long downloadId = downloadManager.enqueue(request);
                // This id-to-path entry is what the duplicate check above reads on later requests.
                client.pendingDownloads.put(downloadId, saveFile.getAbsolutePath());
                client.showToast("开始下载");
            }
        } catch (Throwable e) {
            client.showToast("下载失败");
        }
    }
}
