package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.view.View;

/**
 * Only dismisses the dialog.
 */
final class FingerprintCancelClickListener implements View.OnClickListener {
    FingerprintCancelClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
