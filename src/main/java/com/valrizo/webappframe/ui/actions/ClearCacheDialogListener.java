/*
 * Confirm handler for one page's clear-cache prompt, shown by WebPageController.confirmClearCache.
 * It dismisses the prompt first, then starts the controller's cache clear, which shows its own
 * progress dialog.
 */
package com.valrizo.webappframe.ui.actions;

import android.app.AlertDialog;

import com.valrizo.webappframe.frame.utils.DialogCallback;

class ClearCacheDialogListener implements DialogCallback {

    final WebPageController controller;

    ClearCacheDialogListener(WebPageController controller) {
        this.controller = controller;
    }

    @Override
    public void onConfirm(AlertDialog dialog) {
        dialog.dismiss();
        controller.clearCacheWithDialog();
    }
}
