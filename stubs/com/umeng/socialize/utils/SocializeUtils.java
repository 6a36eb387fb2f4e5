// Stands in for Umeng's dialog helpers (com.umeng.socialize.utils.SocializeUtils).
package com.umeng.socialize.utils;

import android.app.Dialog;

public class SocializeUtils {

    /** Shows the dialog unless it is null or already showing. */
    public static void safeShowDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Dismisses the dialog if it is showing. */
    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
