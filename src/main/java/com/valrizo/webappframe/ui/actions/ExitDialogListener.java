/*
 * Confirm handler used by WebPageController.confirmExit. It closes the prompt before calling
 * exitApp, so the dialog is gone whichever exit mode ContentValue.exitAppType picks.
 */
package com.valrizo.webappframe.ui.actions;

import android.app.AlertDialog;

import com.valrizo.webappframe.frame.utils.DialogCallback;

class ExitDialogListener implements DialogCallback {

    final WebPageController controller;

    ExitDialogListener(WebPageController controller) {
        this.controller = controller;
    }

    @Override
    public void onConfirm(AlertDialog dialog) {
        dialog.dismiss();
        controller.exitApp();
    }
}
