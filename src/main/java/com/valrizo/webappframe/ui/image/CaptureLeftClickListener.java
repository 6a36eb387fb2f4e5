/*
 * The camera view's left button closes the capture screen by finishing the activity.
 */
package com.valrizo.webappframe.ui.image;

import com.valrizo.webappframe.frame.ui.jcamera.listener.CameraClickListener;

class CaptureLeftClickListener implements CameraClickListener {
    final CaptureImageVideoActivity activity;

    CaptureLeftClickListener(CaptureImageVideoActivity captureActivity) {
        activity = captureActivity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
