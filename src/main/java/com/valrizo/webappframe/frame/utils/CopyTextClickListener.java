/*
 * Closes the dialog, then copies text to the clipboard through AppUtils.copyToClipboard, passing
 * "复制成功" as the message.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class CopyTextClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Activity activity;
    final String text;

    CopyTextClickListener(AlertDialog dialog, Activity activity, String text) {
        this.dialog = dialog;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AppUtils.copyToClipboard(activity, text, "复制成功");
    }
}
