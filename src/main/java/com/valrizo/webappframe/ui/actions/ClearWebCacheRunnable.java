/*
 * Clears the cache, disk files included, of the controller's web view, choosing the view by
 * webKernel.
 */
package com.valrizo.webappframe.ui.actions;

import com.valrizo.webappframe.frame.utils.ContentValue;

class ClearWebCacheRunnable implements Runnable {

    final ClearWebCacheTask task;

    ClearWebCacheRunnable(ClearWebCacheTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Unlike ClearCacheRunnable, any value other than 1 goes to the x5 view, with no null
        // check.
        if (ContentValue.webKernel == 1) {
            task.controller.webView.clearCache(true);
        } else {
            task.controller.x5WebView.clearCache(true);
        }
    }
}
