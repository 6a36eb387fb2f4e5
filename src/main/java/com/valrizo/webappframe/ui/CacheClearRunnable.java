/*
 * Empties the app cache directory, then clears the cache of the WebView chosen by webKernel; as a
 * Runnable, it runs on whichever thread its caller picks.
 */
package com.valrizo.webappframe.ui;

import android.webkit.WebView;

import com.valrizo.webappframe.frame.utils.CacheUtils;
import com.valrizo.webappframe.frame.utils.ContentValue;

/**
 * 缓存清空线程
 */
class CacheClearRunnable implements Runnable {
    final MainActivity activity;
    final WebView webView;
    final com.tencent.smtt.sdk.WebView tbsWebView;

    CacheClearRunnable(MainActivity mainActivity, WebView systemWebView, com.tencent.smtt.sdk.WebView x5WebView) {
        activity = mainActivity;
        webView = systemWebView;
        tbsWebView = x5WebView;
    }

    @Override
    public void run() {
        CacheUtils.clearAppCache(activity.cachePath);
        // Kernel 1 clears the android.webkit view and 2 the SDK view; any other value clears only
        // the directory, and a null view for the chosen kernel is skipped.
        if (ContentValue.webKernel == 1) {
            if (webView != null) {
                webView.clearCache(true);
            }
        } else if (ContentValue.webKernel == 2) {
            if (tbsWebView != null) {
                tbsWebView.clearCache(true);
            }
        }
    }
}
