/*
 * Receives AudioRecorder events for the recording popup. It updates the volume icon and timer
 * while recording, and it posts an AudioInfo on EventBus when recording ends. On cancel or failure
 * that AudioInfo has an empty path and zero duration.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrizo.webappframe.frame.model.AudioInfo;
import com.valrizo.webappframe.frame.ui.record.AudioRecorder;

import org.greenrobot.eventbus.EventBus;

final class VoiceRecordCallback implements AudioRecorder.RecordListener {
    final ImageView volumeIcon;
    final TextView timeView;
    final AlertDialog dialog;

    VoiceRecordCallback(ImageView volumeIcon, TextView timeView, AlertDialog dialog) {
        this.volumeIcon = volumeIcon;
        this.timeView = timeView;
        this.dialog = dialog;
    }

    @Override
    public void onVolumeChanged(double volume, long duration) {
        // Maps volume onto a drawable level: 0 gives 3000, 50 gives 6000 and 100 gives 9000,
        // inside Android's 0 to 10000 level range.
        int level = (int) (volume * 6000 / 100 + 3000);
        volumeIcon.getDrawable().setLevel(level);
        timeView.setText(CommonUtils.formatDuration((int) duration));
    }

    @Override
    public void onCancel() {
        // Unlike finish and failure, cancel leaves the dialog open.
        EventBus.getDefault().post(new AudioInfo("", 0));
    }

    @Override
    public void onRecordFinished(long duration, String voiePath) {
        // Resets the timer for the next recording before posting the path and duration.
        timeView.setText(CommonUtils.formatDuration(0));
        EventBus.getDefault().post(new AudioInfo(voiePath, duration));
        dialog.dismiss();
    }

    @Override
    public void onRecordFailed() {
        AppUtils.showToast("录音失败");
        EventBus.getDefault().post(new AudioInfo("", 0));
        dialog.dismiss();
    }
}
