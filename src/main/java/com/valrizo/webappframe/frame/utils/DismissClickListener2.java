package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.view.View;

/**
 * Only dismisses the dialog.
 */
final class DismissClickListener2 implements View.OnClickListener {
    DismissClickListener2(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
