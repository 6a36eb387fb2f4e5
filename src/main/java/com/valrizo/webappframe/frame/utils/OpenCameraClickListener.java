package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.valrizo.webappframe.frame.ui.web.WebVideoHost;

/**
 * Click handler of the capture option; it hands the activity, web host and dialog to
 * AppUtils.openCamera.
 */
final class OpenCameraClickListener implements View.OnClickListener {

    final FragmentActivity activity;
    final WebVideoHost webView;
    final AlertDialog dialog;

    OpenCameraClickListener(FragmentActivity activity, WebVideoHost webView, AlertDialog dialog) {
        this.activity = activity;
        this.webView = webView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openCamera(activity, webView, dialog);
    }
}
