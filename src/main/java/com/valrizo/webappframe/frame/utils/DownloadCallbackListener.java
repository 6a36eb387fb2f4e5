/*
 * Passes a background download's events to a Handler as messages and, once the file is complete,
 * opens an install screen for it. Progress, finish and error each post one message using the codes
 * in the class comment, while start and remove do nothing. The finish message is sent before the
 * install intent is built, so the handler learns of completion even when FileUtils returns no
 * intent and nothing is launched.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.valrizo.webappframe.MApplication;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

/**
 * Relays download events to the handler as codes: 1 means progress (obj holds the percentage, 0
 * to 100), 2 means finished, 3 means error.
 */
public class DownloadCallbackListener extends DownloadListener {

    private Handler handler;

    private Activity activity;

    public DownloadCallbackListener(Activity activity, Handler handler) {
        super("MDownloadListener");
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onStart(Progress progress) {
    }

    @Override
    public void onProgress(Progress progress) {
        Message message = handler.obtainMessage();
        message.what = 1;
        // fraction runs from 0 to 1, so 0.457 becomes 45 after the cast, which truncates rather
        // than rounds; obj holds a boxed Integer.
        message.obj = (int) (progress.fraction * 100);
        message.sendToTarget();
    }

    @Override
    public void onError(Progress progress) {
        Message message = handler.obtainMessage();
        message.what = 3;
        message.sendToTarget();
    }

    @Override
    public void onFinish(File file, Progress progress) {
        Message message = handler.obtainMessage();
        message.what = 2;
        message.sendToTarget();

        Intent install = FileUtils.getInstallIntent(MApplication.getAppContext(), file);
        if (install != null) {
            activity.startActivity(install);
        }
    }

    @Override
    public void onRemove(Progress progress) {
    }
}
