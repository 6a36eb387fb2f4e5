package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dismisses the given dialog on click. It keeps a reference to that dialog for as long as the
 * listener is attached.
 */
final class AlertOkClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    AlertOkClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
