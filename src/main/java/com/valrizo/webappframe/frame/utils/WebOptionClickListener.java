/*
 * Click listener that hands its web host, the enabled flag and the dialog unchanged to
 * AppUtils.openFilePicker, keeping no state beyond these final fields.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.view.View;

import com.valrizo.webappframe.frame.ui.web.WebVideoHost;

final class WebOptionClickListener implements View.OnClickListener {
    final WebVideoHost webView;
    final boolean enabled;
    final AlertDialog dialog;

    WebOptionClickListener(WebVideoHost webView, boolean enabled, AlertDialog dialog) {
        this.webView = webView;
        this.enabled = enabled;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openFilePicker(webView, enabled, dialog);
    }
}
