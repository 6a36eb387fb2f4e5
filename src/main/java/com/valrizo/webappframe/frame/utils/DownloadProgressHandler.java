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
    final AppUtils navigator;

    DownloadProgressHandler(AppUtils navigator, Looper mainLooper) {
        super(mainLooper);
        this.navigator = navigator;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1://下载中
                    // msg.obj must be an Integer percentage; a different type throws and is
                    // swallowed by the catch below.
                    int rate = (int) msg.obj;
                    // Only increases are shown, so stale or reordered progress never moves the bar
                    // backwards.
                    if (rate > navigator.progressValue) {
                        navigator.progressValue = rate;

                        navigator.progressBar.setVisibility(View.VISIBLE);
                        navigator.progressBar.setProgress(navigator.progressValue);
                        navigator.progressText.setText(navigator.progressValue + "%");
                    }

                    break;
                case 2://下载成功
                    navigator.upgradeButton.setVisibility(View.VISIBLE);
                    navigator.progressBar.setVisibility(View.GONE);
                    navigator.upgradeButton.setText("更新");
                    break;
                case 3://下载失败
                    Toast.makeText(MApplication.getAppContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    navigator.upgradeButton.setVisibility(View.VISIBLE);
                    navigator.progressBar.setVisibility(View.GONE);
                    navigator.upgradeButton.setText("重试");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
