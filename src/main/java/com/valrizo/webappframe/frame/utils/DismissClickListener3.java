package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dismisses the given dialog on click. It keeps a reference to that dialog for as long as the
 * listener is attached.
 */
final class DismissClickListener3 implements View.OnClickListener {
    final AlertDialog dialog;

    DismissClickListener3(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
