/*
 * Adapts an OkGo file download to the update library's HttpManager.FileCallback, saving into the
 * given directory under the given file name. Start, progress, error and success are forwarded to
 * the listener, and an error reaches it only as a fixed text.
 */
package com.valrizo.webappframe.frame.utils;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.vector.update_app.HttpManager;

import java.io.File;

class DownloadFileCallback extends FileCallback {
    final HttpManager.FileCallback listener;

    DownloadFileCallback(OkGoHttpUtil okGoHttpUtil, String destFileDir, String destFileName, HttpManager.FileCallback fileListener) {
        super(destFileDir, destFileName);
        util = okGoHttpUtil;
        listener = fileListener;
    }

    final OkGoHttpUtil util;

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        // The super call comes first so the base class still handles progress; the listener gets
        // the raw 0-to-1 fraction and the total size.
        listener.onProgress(progress.fraction, progress.totalSize);
    }

    @Override
    public void onError(Response<File> response) {
        super.onError(response);
        listener.onError("异常");
    }

    @Override
    public void onStart(Request<File, ? extends Request> request) {
        super.onStart(request);
        listener.onBefore();
    }

    @Override
    public void onSuccess(Response<File> response) {
        // body() is the saved File, handed straight to the listener.
        listener.onResponse(response.body());
    }
}
