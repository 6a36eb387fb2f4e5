/*
 * Clears the cache, disk files included, of whichever web view ContentValue.webKernel selects,
 * reading the views held by its ClearAppCacheTask.
 */
package com.valrizo.webappframe.ui.actions;

import android.webkit.WebView;

import com.valrizo.webappframe.frame.utils.ContentValue;

class ClearCacheRunnable implements Runnable {

    final ClearAppCacheTask task;

    ClearCacheRunnable(ClearAppCacheTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A webKernel of 1 uses the android WebView and 2 uses the x5 view. Any other value clears
        // nothing, and a null view is skipped.
        if (ContentValue.webKernel == 1) {
            WebView mWebView = task.webView;
            if (mWebView != null) {
                mWebView.clearCache(true);
            }
        }
        if (ContentValue.webKernel == 2) {
            com.tencent.smtt.sdk.WebView mX5WebView = task.x5WebView;
            if (mX5WebView != null) {
                mX5WebView.clearCache(true);
            }
        }
    }
}
