/*
 * Callback contract for WebView events: page, resource, JS alert, custom view, SSL and download
 * events. It gathers hooks with the same parameters as WebViewClient and WebChromeClient methods
 * in one interface.
 */
package jalmerex.sdk.impl;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView 事件监听器接口
 */
public interface WebViewEventListener {
    
    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);
    
    void onPageCommitVisible(WebView webView, String url);
    
    void onLoadResource(WebView webView, String url);
    
    /**
     * shouldOverrideUrlLoading and onJsAlert are the only methods that return a value, and
     * WebDownloadClient returns false from both.
     */
    boolean shouldOverrideUrlLoading(WebView webView, String url);
    
    boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult);
    
    void onHideCustomView();
    
    void onShowCustomView(View view, int orientation, WebChromeClient.CustomViewCallback customViewCallback);
    
    void onProgressChanged(WebView webView, int progress);
    
    void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);
    
    void onPageStarted(WebView webView, String url, Bitmap bitmap);
    
    void onPageFinished(WebView webView, String url, boolean isLoaded);
    
    /**
     * The contentDisposition passed here is what StartDownloadTask searches for a "filename=" part
     * to name the saved file.
     */
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
