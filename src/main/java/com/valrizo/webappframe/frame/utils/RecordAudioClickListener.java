/*
 * Click listener that forwards its activity and dialog to AppUtils.recordAudio on every click,
 * adding no logic of its own; both are fixed at construction.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

final class RecordAudioClickListener implements View.OnClickListener {
    final FragmentActivity activity;
    final AlertDialog dialog;

    RecordAudioClickListener(FragmentActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppUtils.recordAudio(activity, dialog);
    }
}
