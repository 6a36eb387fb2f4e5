/*
 * Click handler whose only effect is closing the dialog it was built with.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
