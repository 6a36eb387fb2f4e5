/*
 * Lists what a host screen supplies for web video playback: a loading view, a URL check, showing
 * or hiding the video container, adding full-screen views, orientation changes and launching
 * activities with request codes.
 */
package com.valrizo.webappframe.frame.ui.web;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * WebVideo类信息交互接口
 */
public interface WebVideoHost {
    View getVideoLoadingProgressView();
    boolean isSupportedUrl(String url);
    void hideVideoContainer();
    void showVideoContainer();
    void startActivityForResult(Intent intent, int requestCode);
    void launchActivity(Intent intent, int requestCode);
    void fullViewAddView(View view);
    void setOrientation(int orientation);
    FrameLayout getVideoContainer();
}
