/*
 * Confirm handler for the app-wide clear-cache prompt: once the user confirms, it closes the
 * dialog and then asks the owning MainUiController to clear the cache.
 */
package com.valrizo.webappframe.ui.actions;

import android.app.AlertDialog;

import com.valrizo.webappframe.frame.utils.DialogCallback;

class ClearAppCacheDialogListener implements DialogCallback {

    final MainUiController owner;

    ClearAppCacheDialogListener(MainUiController owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(AlertDialog dialog) {
        dialog.dismiss();
        owner.clearCache();
    }
}
