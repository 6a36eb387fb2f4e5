/*
 * Clears app caches off the UI thread and then refreshes the screen. doInBackground runs
 * CacheUtils.clearAll on the owner's activity. onPostExecute, back on the main thread, dismisses
 * the progress dialog, passes a ClearCacheRunnable to MApplication.post to clear the selected web
 * view's own cache, and reloads every fragment.
 */
package com.valrizo.webappframe.ui.actions;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.valrizo.webappframe.MApplication;
import com.valrizo.webappframe.frame.utils.CacheUtils;

class ClearAppCacheTask extends AsyncTask<Void, Void, Void> {

    final MainUiController owner;
    final AlertDialog dialog;
    final WebView webView;
    /**
     * Either web view may be null; ClearCacheRunnable checks each one before using it.
     */
    final com.tencent.smtt.sdk.WebView x5WebView;

    ClearAppCacheTask(MainUiController owner, AlertDialog dialog, WebView webView,
                      com.tencent.smtt.sdk.WebView x5WebView) {
        this.owner = owner;
        this.dialog = dialog;
        this.webView = webView;
        this.x5WebView = x5WebView;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // 清除web缓存
        CacheUtils.clearAll(owner.activity);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        dialog.dismiss();
        MApplication.getInstance().post(new ClearCacheRunnable(this));
        // 重新加载web页面
        owner.activity.reloadAllFragments();
    }
}
