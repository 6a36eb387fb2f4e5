/*
 * Cancels fingerprint identification whenever the dialog is dismissed, by any path, so the scan
 * started by FingerprintDialogShowListener does not outlive the dialog.
 */
package com.valrizo.webappframe.frame.utils;

import android.content.DialogInterface;

import com.valrizo.webappframe.fingerprint.identify.FingerprintHelper;

final class FingerprintDismissListener implements DialogInterface.OnDismissListener {
    final FingerprintHelper fingerprintHelper;

    FingerprintDismissListener(FingerprintHelper fingerprintHelper) {
        this.fingerprintHelper = fingerprintHelper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //关闭指纹监听
        fingerprintHelper.cancelIdentify();
    }
}
