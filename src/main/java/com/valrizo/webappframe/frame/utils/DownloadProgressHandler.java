/*
 * Runs on the looper it is given and drives AppUtils' upgrade widgets from download messages: what
 * 1 carries an Integer percent in obj, 2 means success, 3 failure.
 */
package com.valrizo.webappframe.frame.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valrizo.webappframe.MApplication;

/**
 * 下载进度handler类 主线处理类
 */
class DownloadProgressHandler extends Handler {
    final AppUtils appUtils;

    DownloadProgressHandler(AppUtils appUtils, Looper mainLooper) {
        super(mainLooper);
        this.appUtils = appUtils;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1://下载中
                    int rate = (int) msg.obj;
                    // Progress only moves forward. With progressValue at 30, a late 25 is dropped,
                    // while 45 updates the bar and shows "45%".
                    if (rate > appUtils.progressValue) {
                        appUtils.progressValue = rate;

                        appUtils.progressBar.setVisibility(View.VISIBLE);
                        appUtils.progressBar.setProgress(appUtils.progressValue);
                        appUtils.progressText.setText(appUtils.progressValue + "%");
                    }

                    break;
                case 2://下载成功
                    // Success and failure both hide the bar and show the button again; only the
                    // label differs, and RetryClickListener flips them back when a new attempt
                    // starts.
                    appUtils.upgradeButton.setVisibility(View.VISIBLE);
                    appUtils.progressBar.setVisibility(View.GONE);
                    appUtils.upgradeButton.setText("更新");
                    break;
                case 3://下载失败
                    Toast.makeText(MApplication.getAppContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    appUtils.upgradeButton.setVisibility(View.VISIBLE);
                    appUtils.progressBar.setVisibility(View.GONE);
                    appUtils.upgradeButton.setText("重试");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
