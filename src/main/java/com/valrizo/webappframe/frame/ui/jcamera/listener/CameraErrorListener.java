package com.valrizo.webappframe.frame.ui.jcamera.listener;

/**
 * 相机出错、没有录音权限
 */
public interface CameraErrorListener {

    void onCameraError();

    void onAudioPermissionError();
}
