package com.valrizo.webappframe.frame.ui.jcamera.listener;

import android.graphics.Bitmap;

/**
 * 拍摄结果回调：确认后交出照片，或交出视频路径、首帧和视频宽高
 */
public interface CameraCaptureListener {

    void onCaptured(Bitmap bitmap);

    void onRecorded(String videoPath, Bitmap firstFrame, int[] videoSize);
}
