/*
 * Cancel button of the forced-update exit prompt opened by UpdateDialogClickListener: it closes
 * only that prompt, so the update dialog behind it stays open and the app keeps running.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.view.View;

/**
 * 点击取消
 */
class CancelDialogClickListener implements View.OnClickListener {
    final UpdateDialogClickListener updateDialogListener;
    final AlertDialog dialog;

    CancelDialogClickListener(UpdateDialogClickListener updateDialogListener, AlertDialog dialog) {
        this.updateDialogListener = updateDialogListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
