package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.view.View;

/**
 * Confirm button of the confirm dialog: hands the dialog to the callback, which decides when to
 * close it.
 */
final class ConfirmClickListener implements View.OnClickListener {
    final DialogCallback callback;
    final AlertDialog dialog;

    ConfirmClickListener(DialogCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        callback.onConfirm(dialog);
    }
}
