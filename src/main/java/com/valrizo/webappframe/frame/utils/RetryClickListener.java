/*
 * Retry button after a failed APK download. It shows the progress layout, hides the upgrade button
 * and calls AppUtils.downloadApk again; DownloadProgressHandler shows the button again when that
 * attempt ends.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 点击事件监听器类
 */
class RetryClickListener implements View.OnClickListener {
    final AppUtils appUtils;
    final RelativeLayout layout;
    final Activity activity;
    final String url;

    RetryClickListener(AppUtils appUtils, RelativeLayout layout, Activity activity, String url) {
        this.appUtils = appUtils;
        this.layout = layout;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.VISIBLE);//使文字隐藏，进度条显示
        appUtils.upgradeButton.setVisibility(View.GONE);
        appUtils.downloadApk(activity, url);
    }
}
