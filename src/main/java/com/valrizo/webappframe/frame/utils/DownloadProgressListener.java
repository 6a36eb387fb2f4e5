package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.valrizo.webappframe.frame.ui.progress.CircleProgressBar;
import com.vector.update_app.HttpManager;

import java.io.File;

/**
 * Shows download progress in a circular bar and, when the download finishes, closes the dialog and
 * asks the media scanner to index the file. On error it closes the dialog and says that the
 * download failed.
 */
class DownloadProgressListener implements HttpManager.FileCallback {
    DownloadProgressListener(OkGoHttpUtil okGoHttpUtil, CircleProgressBar circleProgressBar, AlertDialog alertDialog, boolean showToast, Activity activity) {
        util = okGoHttpUtil;
        progressBar = circleProgressBar;
        this.dialog = alertDialog;
        this.showToast = showToast;
        this.activity = activity;
    }

    final CircleProgressBar progressBar;
    final AlertDialog dialog;
    final boolean showToast;
    final Activity activity;

    final OkGoHttpUtil util;

    @Override
    public void onProgress(float progress, long totalSize) {
        // Converts the 0 to 1 fraction to a percentage, for example 0.456 becomes 45.
        progressBar.setProgress((int) (progress * 100));
    }

    @Override
    public void onResponse(File file) {
        dialog.dismiss();
        if (showToast) {
            AppUtils.showToast("保存成功");
        }
        // The broadcast makes the saved file visible to gallery and media apps.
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
