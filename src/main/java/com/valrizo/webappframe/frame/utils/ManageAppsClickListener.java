/*
 * Click handler that closes the dialog and, on API 23 and above, opens the system's list of
 * installed applications in Settings. Only the requestCode decides whether the calling activity is
 * also finished.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

final class ManageAppsClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final int requestCode;
    final Activity activity;

    ManageAppsClickListener(AlertDialog alertDialog, Activity activity, int requestCode) {
        this.dialog = alertDialog;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Below API 23 nothing is opened, so the click only closes the dialog and the activity
        // stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            activity.startActivity(intent);
            // With index 7 (storage), the calling activity is also closed after settings opens.
            if (requestCode == 7) {
                activity.finish();
            }
        }
    }
}
