/*
 * Click handler that closes the dialog it was built with, then stores true under the userAgreement
 * key through CommonUtils.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.view.View;

final class AgreementClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    AgreementClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CommonUtils.saveBoolean("userAgreement", Boolean.valueOf(true));
    }
}
