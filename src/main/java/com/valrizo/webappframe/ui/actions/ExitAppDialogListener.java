/*
 * Confirm handler for the main screen's exit prompt: it dismisses the dialog, then calls
 * MainUiController.exitApp.
 */
package com.valrizo.webappframe.ui.actions;

import android.app.AlertDialog;

import com.valrizo.webappframe.frame.utils.DialogCallback;

class ExitAppDialogListener implements DialogCallback {

    final MainUiController owner;

    ExitAppDialogListener(MainUiController owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(AlertDialog dialog) {
        dialog.dismiss();
        owner.exitApp();
    }
}
