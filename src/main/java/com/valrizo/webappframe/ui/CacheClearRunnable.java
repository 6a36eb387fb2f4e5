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

    CacheClearRunnable(MainActivity prClearCache, WebView wvWeb, com.tencent.smtt.sdk.WebView twv) {
        activity = prClearCache;
        webView = wvWeb;
        tbsWebView = twv;
    }

    @Override
    public void run() {
        // The cache folder is cleared whichever kernel is in use; only the matching WebView cache
        // is cleared after it.
        CacheUtils.clearAppCache(activity.cachePath);
        // Kernel 1 means the system WebView and kernel 2 the TBS WebView; other values clear only
        // the cache folder.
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
