/*
 * WebViewEventListener that acts only on onDownloadStart. Every other event is a no-op, and both
 * boolean hooks return false. Each download start registers a DOWNLOAD_COMPLETE receiver once and
 * posts a StartDownloadTask to a handler on CoreLooper's looper. That task does the work using
 * this client's context, its pendingDownloads map and its helper methods. release clears the map
 * and unregisters the receiver.
 */
package jalmerex.sdk.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.FileUriExposedException;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView 下载客户端
 */
public class WebDownloadClient implements WebViewEventListener {
    
    /**
     * Maps DownloadManager ids to absolute save paths. StartDownloadTask checks it for duplicates
     * and adds entries, and release clears it.
     */
    Map pendingDownloads = new HashMap();
    Context context;
    private BroadcastReceiver downloadReceiver = null;
    private Handler handler = null;
    
    public WebDownloadClient(Context context) {
        this.context = context;
        try {
            // If creating the handler fails, handler stays null and onDownloadStart then ignores
            // every download.
            this.handler = new Handler(CoreLooper.getLooper());
        } catch (Throwable ignored) {
        }
    }
    
    @Override
    public void onLoadResource(WebView webView, String url) {
    }

    @Override
    public void onShowCustomView(View view, int orientation, WebChromeClient.CustomViewCallback customViewCallback) {
    }
    
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }
    
    @Override
    public void onPageCommitVisible(WebView webView, String url) {
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }
    
    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        return false;
    }
    
    @Override
    public void onHideCustomView() {
    }
    
    @Override
    public void onProgressChanged(WebView webView, int progress) {
    }
    
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
    }
    
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
    }
    
    @Override
    public void onPageFinished(WebView webView, String url, boolean isLoaded) {
    }
    
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        try {
            // The receiver is registered before the task is posted, so it is in place for the
            // downloads that the task queues.
            if (this.handler != null) {
                registerDownloadReceiver();
                this.handler.post(new StartDownloadTask(this, contentDisposition, url));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public void release() {
        try {
            this.pendingDownloads.clear();
            // The receiver is unregistered only if one was created.
            if (this.downloadReceiver != null) {
                this.context.unregisterReceiver(this.downloadReceiver);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    final boolean hasStoragePermission() {
        // Below API 23 storage permission is granted at install time, so it is assumed. From API
        // 23 on, the runtime check on WRITE_EXTERNAL_STORAGE decides.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        int isGranted = this.context.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return isGranted == PackageManager.PERMISSION_GRANTED;
    }
    
    final void showToast(String message) {
        // Each call makes a Handler on the main looper, so the toast shows on the UI thread even
        // when the caller runs on the CoreLooper thread.
        new Handler(Looper.getMainLooper()).post(new ToastTask(this, message));
    }
    
    final void openApkFile(String filePath) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            this.context.startActivity(intent);
        } catch (Throwable e) {
            // Android 7+ refuses a file:// URI in an intent, and no FileProvider is here: keep the APK.
            if (Build.VERSION.SDK_INT >= 24 && e instanceof FileUriExposedException) {
                return;
            }
            // Any other failure to open the file deletes it, so a later request for the same name
            // downloads it again instead of opening it.
            try {
                new File(filePath).delete();
            } catch (Throwable e1) {
            }
        }
    }
    
    private void registerDownloadReceiver() {
        try {
            if (this.downloadReceiver == null) {
                this.downloadReceiver = new DownloadCompleteReceiver(this);
                // The completion receiver runs on a handler on CoreLooper's looper, like the one
                // that runs StartDownloadTask.
                Handler handler = new Handler(CoreLooper.getLooper());
                IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
                this.context.registerReceiver(this.downloadReceiver, intentFilter, null, handler);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
