package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.vector.update_app.HttpManager;

import java.io.File;

/**
 * On completion it only dismisses the dialog and triggers a media scan; it reports no progress. On
 * error it dismisses the dialog and says that the download failed.
 */
class UpdateInstallListener implements HttpManager.FileCallback {
    UpdateInstallListener(OkGoHttpUtil okGoHttpUtil, AlertDialog alertDialog, Activity activity) {
        util = okGoHttpUtil;
        this.dialog = alertDialog;
        this.activity = activity;
    }

    final AlertDialog dialog;
    final Activity activity;

    final OkGoHttpUtil util;

    @Override
    public void onProgress(float progress, long totalSize) {
    }

    @Override
    public void onResponse(File file) {
        dialog.dismiss();
        // Asks the media scanner to index the downloaded file.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    @Override
    public void onError(String s) {
        dialog.dismiss();
        AppUtils.showToast("下载失败");
    }

    @Override
    public void onBefore() {

    }
}
