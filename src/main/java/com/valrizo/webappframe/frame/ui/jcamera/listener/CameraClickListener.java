package com.valrizo.webappframe.frame.ui.jcamera.listener;

/**
 * 相机界面按钮点击（左侧返回、确认）
 */
public interface CameraClickListener {

    void onClick();
}
