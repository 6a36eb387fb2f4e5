/*
 * Handles the fingerprint scan that starts when the dialog shows. A match logs, shows a toast and
 * closes the dialog. A mismatch logs the attempts left and asks for a retry. A failure opens a
 * confirm dialog on the show listener's activity, and its button closes both dialogs.
 */
package com.valrizo.webappframe.frame.utils;

import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;

import com.valrizo.webappframe.fingerprint.identify.base.FingerprintListeners;

class FingerprintAuthCallback implements FingerprintListeners.FingerprintAuthListener {
    FingerprintAuthCallback(FingerprintDialogShowListener fingerprintDialogShowListener, DialogInterface dialogInterface) {
        showListener = fingerprintDialogShowListener;
        dialog = dialogInterface;
    }

    final FingerprintDialogShowListener showListener;
    final DialogInterface dialog;

    @Override
    public void onSucceed() {
        Log.e("finger", "指纹验证成功");
        AppUtils.showToast("验证通过");
        dialog.dismiss();
    }

    @Override
    public void onFailed() {
        AppUtils.showConfirmDialog(showListener.activity, "指纹验证错误次数超过上限", Gravity.CENTER, new FingerprintLimitDialogListener(this));
    }

    @Override
    public void onNotMatch(int availableTimes) {
        Log.e("finger", "onNotMatch,availableTimes: " + availableTimes);
        AppUtils.showToast("指纹不匹配，请重试");
    }
}
