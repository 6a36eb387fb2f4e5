/*
 * Stores what the camera view captured on the activity's fields: a photo saved to IMAGE_PATH, or a
 * recorded video with its preview frame saved to PRIVATE_IMAGE_PATH and its size.
 */
package com.valrizo.webappframe.ui.image;

import android.graphics.Bitmap;
import android.util.Log;

import com.valrizo.webappframe.frame.ui.jcamera.listener.CameraCaptureListener;
import com.valrizo.webappframe.frame.ui.jcamera.util.ImageSaver;
import com.valrizo.webappframe.frame.utils.ContentValue;

class CaptureImageCallback implements CameraCaptureListener {
    final CaptureImageVideoActivity activity;

    CaptureImageCallback(CaptureImageVideoActivity captureActivity) {
        activity = captureActivity;
    }

    @Override
    public void onCaptured(Bitmap bitmap) {
        // isPhoto tells which set of fields holds the latest result: imagePath for a photo, or
        // videoPath, privateImagePath and recordSize for a video.
        activity.isPhoto = true;
        Log.i("ID", "bitmap = " + bitmap.getWidth());
        // The field holds whatever path ImageSaver.saveBitmap returns.
        activity.imagePath = ImageSaver.saveBitmap(bitmap, ContentValue.IMAGE_PATH);
    }

    @Override
    public void onRecorded(String videoPath, Bitmap mPhoto, int[] videoSize) {
        activity.isPhoto = false;
        // The frame from the recording is saved to the private image path, not to IMAGE_PATH.
        activity.privateImagePath = ImageSaver.saveBitmap(mPhoto, ContentValue.PRIVATE_IMAGE_PATH);
        activity.videoPath = videoPath;
        activity.recordSize = videoSize;
    }
}
