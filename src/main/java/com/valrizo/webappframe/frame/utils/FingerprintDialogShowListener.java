/*
 * Starts fingerprint identification with the value 5 once the dialog appears, giving the helper a
 * FingerprintAuthCallback bound to this listener and the shown dialog. That callback reads this
 * listener's activity to host its limit dialog.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.valrizo.webappframe.fingerprint.identify.FingerprintHelper;

final class FingerprintDialogShowListener implements DialogInterface.OnShowListener {
    final Activity activity;
    FingerprintDialogShowListener(FingerprintHelper fingerprintHelper, Activity activity) {
        this.fingerprintHelper = fingerprintHelper;
        this.activity = activity;
    }

    final FingerprintHelper fingerprintHelper;

    @Override
    public void onShow(DialogInterface dialog) {
        //开始指纹监听
        fingerprintHelper.startIdentify(5, new FingerprintAuthCallback(this, dialog));
    }
}
