/*
 * Page-level counterpart of ClearAppCacheTask. CacheUtils.clearAll runs on the background thread.
 * Then, on the main thread, the progress dialog from clearCacheWithDialog is dismissed, a
 * ClearWebCacheRunnable is posted to clear the bound web view's cache, and only the controller's
 * own page is reloaded.
 */
package com.valrizo.webappframe.ui.actions;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.valrizo.webappframe.MApplication;
import com.valrizo.webappframe.frame.utils.CacheUtils;

class ClearWebCacheTask extends AsyncTask<Void, Void, Void> {

    final WebPageController controller;
    final AlertDialog dialog;

    ClearWebCacheTask(WebPageController controller, AlertDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // 清除web缓存
        CacheUtils.clearAll(controller.activity);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        dialog.dismiss();
        MApplication.getInstance().post(new ClearWebCacheRunnable(this));
        // 重新加载web页面
        controller.reloadPage();
    }
}
