package com.valrizo.webappframe.frame.ui.web.android;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrizo.webappframe.MApplication;
import com.valrizo.webappframe.frame.receiver.NetEvent;
import com.valrizo.webappframe.frame.utils.NetworkUtil;

/**
 * 系统内核的 WebViewClient（X5 内核对应 browser.ViewClient）：链接交给 helper 判断，页面结束和网络错误时发 NetEvent
 */
public class WebPageClient extends WebViewClient {
    private WebViewCallback callback;

    /**
     * onPageStarted 置位、shouldOverrideUrlLoading 清除，onPageFinished 只报告之后开始的加载
     */
    private boolean pageLoading = false;

    WebPageClient(WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (pageLoading) {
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
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        super.onScaleChanged(webView, oldScale, newScale);
        if (newScale - oldScale > 7) {// 自动纠正
            float scale = oldScale / newScale * 100;
            webView.setInitialScale((int) scale);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        pageLoading = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            return callback.isSupportedUrl(url);
        }
    }
}
