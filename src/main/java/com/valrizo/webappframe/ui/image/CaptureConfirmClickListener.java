package com.valrizo.webappframe.ui.image;

import android.app.Activity;
import android.content.Intent;

import com.valrizo.webappframe.frame.ui.jcamera.listener.CameraClickListener;

/**
 * Confirm returns the capture to the web page's file chooser (request 3): "isPhoto", then the
 * photo's path as "imageUrl" or the video's path as "videoPath".
 */
class CaptureConfirmClickListener implements CameraClickListener {
    final CaptureImageVideoActivity activity;

    CaptureConfirmClickListener(CaptureImageVideoActivity captureActivity) {
        activity = captureActivity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.putExtra("isPhoto", activity.isPhoto);
        intent.putExtra("imageUrl", activity.imagePath);
        intent.putExtra("videoPath", activity.videoPath);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
