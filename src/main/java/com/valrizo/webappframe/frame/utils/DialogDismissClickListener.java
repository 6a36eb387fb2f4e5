/*
 * Click listener that closes its dialog and then runs the web callback.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.view.View;

import com.valrizo.webappframe.frame.ui.web.WebCallback;

final class DialogDismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final WebCallback callback;

    DialogDismissClickListener(AlertDialog dialog, WebCallback webCallback) {
        this.dialog = dialog;
        this.callback = webCallback;
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes first, so the dialog is already gone when onCallback runs.
        this.dialog.dismiss();
        this.callback.onCallback();
    }
}
