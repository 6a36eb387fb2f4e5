/*
 * Closes the recording dialog and posts an empty AudioInfo (path "", duration 0) on the default
 * EventBus, which is what VoiceRecordCallback posts on cancel or failure.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.view.View;

import com.valrizo.webappframe.frame.model.AudioInfo;

import org.greenrobot.eventbus.EventBus;

final class CancelAudioClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    CancelAudioClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        EventBus.getDefault().post(new AudioInfo("", 0));
    }
}
