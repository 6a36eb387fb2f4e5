package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * Handles the QR result action: opens http(s) results when enabled, otherwise copies the text.
 */
final class ScanResultClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Activity activity;
    final String text;

    ScanResultClickListener(AlertDialog dialog, Activity activity, String text) {
        this.dialog = dialog;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (ContentValue.enableOpenLinkQRCode) {//直接打开链接
            if (AppUtils.qrResult.startsWith("http://") || AppUtils.qrResult.startsWith("https://")) {//链接
                ActionUtils.openInBrowser(activity, AppUtils.qrResult);//用第三方浏览器打开
            } else {
                AppUtils.copyToClipboard(activity, AppUtils.qrResult, "识别结果已复制到粘贴板");
            }
        } else {
            AppUtils.copyToClipboard(activity, AppUtils.qrResult, "识别结果已复制到粘贴板");
        }
    }
}
