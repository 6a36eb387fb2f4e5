/*
 * Tracks page loads and reports network state. onPageStarted sets pageLoading and
 * shouldOverrideUrlLoading clears it; onPageFinished acts only while it is set, telling the host
 * and, if the device is connected, posting an available NetEvent on EventBus. Host-lookup, connect
 * and timeout errors post an unavailable NetEvent. It also cancels loads on SSL errors, damps
 * large zoom jumps and lets the host claim URLs.
 */
package com.valrizo.webappframe.frame.ui.web.browser;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.valrizo.webappframe.MApplication;
import com.valrizo.webappframe.frame.receiver.NetEvent;
import com.valrizo.webappframe.frame.utils.NetworkUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ViewClient extends WebViewClient {
    private BrowserCallback callback;

    private boolean pageLoading = false;

    ViewClient(BrowserCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // A navigation that goes through shouldOverrideUrlLoading with no later onPageStarted
        // leaves this false, so its finish is not reported.
        if (pageLoading) {
            Log.e("loadingFinished", "------>" + pageLoading);
            callback.onPageFinished(webView, url);

            if (NetworkUtil.isNetworkConnected(MApplication.getInstance())) {
            //刷新成功之后，通知网页这边，刷新恢复正常界面
            NetEvent event = new NetEvent();
            event.netIsAvailable = true;
            org.greenrobot.eventbus.EventBus.getDefault().post(event);

            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        pageLoading = true;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // Only these three codes post an event; other errors post nothing.
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP //找不到服务器
                || errorCode == WebViewClient.ERROR_CONNECT //连接不到服务器
                || errorCode == WebViewClient.ERROR_TIMEOUT) { //连接超时
            NetEvent event = new NetEvent();
            event.netIsAvailable = false;
            org.greenrobot.eventbus.EventBus.getDefault().post(event);

        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel(); // 证书有误时取消加载
    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale){
        super.onScaleChanged(webView, oldScale, newScale);
        // Only zoom-ins of more than 7 scale units. Example: old 1.0, new 9.0 gives 1 / 9 * 100 =
        // 11.1, cast to 11 and passed as the initial scale percent.
        if( newScale - oldScale > 7 ){// 自动纠正
            float scale = oldScale / newScale * 100;
            webView.setInitialScale((int)scale);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        pageLoading = false;
        Log.e("jing", "----url:" + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            // True means the WebView does not load the URL, so whatever isSupportedUrl accepts is
            // left to the host. An empty URL returns false and loads normally.
            return callback.isSupportedUrl(url);
        }
    }
}
