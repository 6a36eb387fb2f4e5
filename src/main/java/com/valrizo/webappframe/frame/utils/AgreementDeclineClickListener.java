package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * Declining the user agreement closes the dialog and the activity; nothing is saved, so the
 * dialog shows again on the next start.
 */
final class AgreementDeclineClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Activity activity;

    AgreementDeclineClickListener(AlertDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
