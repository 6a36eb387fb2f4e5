/*
 * Camera error callback that writes a log line tagged "ID" for a camera failure or a missing audio
 * permission and takes no other action.
 */
package com.valrizo.webappframe.ui.image;

import android.util.Log;

import com.valrizo.webappframe.frame.ui.jcamera.listener.CameraErrorListener;

class CaptureErrorListener implements CameraErrorListener {
    final CaptureImageVideoActivity activity;

    CaptureErrorListener(CaptureImageVideoActivity captureActivity) {
        activity = captureActivity;
    }

    @Override
    public void onCameraError() {//相机出错
        Log.i("ID", "camera error");
    }

    @Override
    public void onAudioPermissionError() {//没有录音权限
        Log.i("ID", "AudioPermissionError");
    }
}
