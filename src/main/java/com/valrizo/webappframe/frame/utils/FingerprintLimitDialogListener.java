/*
 * Confirm handler for the attempt-limit dialog: it closes that dialog, then reaches through the
 * FingerprintAuthCallback to close the fingerprint dialog too.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;

class FingerprintLimitDialogListener implements DialogCallback {
    FingerprintLimitDialogListener(FingerprintAuthCallback fingerprintAuthListener) {
        authCallback = fingerprintAuthListener;
    }

    final FingerprintAuthCallback authCallback;

    @Override
    public void onConfirm(AlertDialog alertDialog) {
        alertDialog.dismiss();
        authCallback.dialog.dismiss();
    }
}
