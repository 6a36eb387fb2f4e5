// Stands in for OkServer's download task (com.lzy.okserver.download.DownloadTask; kept beside OkDownload
// here), written from the project's callers: save, register and start.
package com.lzy.okserver;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Downloads one request into OkDownload's folder, under the last segment of its URL, and
 * reports to its listeners on the main thread. Starting a finished task reports onFinish again.
 */
public class DownloadTask {
    private final String tag;
    private final Request<File, ? extends Request> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private final Progress progress = new Progress();
    private boolean running;
    private File file;

    DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.tag = tag;
        this.request = request;
    }

    public DownloadTask save() {
        OkDownload.TASKS.put(tag, this);
        return this;
    }

    /** A listener with the same tag as one already registered replaces it. */
    public DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    public void start() {
        if (running) {
            return;
        }
        if (file != null && file.exists()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (DownloadListener listener : new ArrayList<>(listeners.values())) {
                    listener.onFinish(file, progress);
                }
            });
            return;
        }
        running = true;
        request.execute(new FileCallback(OkDownload.getInstance().folder, null) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                progress.fraction = 0;
                for (DownloadListener listener : new ArrayList<>(listeners.values())) {
                    listener.onStart(progress);
                }
            }

            @Override
            public void downloadProgress(Progress current) {
                progress.fraction = current.fraction;
                progress.totalSize = current.totalSize;
                for (DownloadListener listener : new ArrayList<>(listeners.values())) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess(Response<File> response) {
                running = false;
                file = response.body();
                for (DownloadListener listener : new ArrayList<>(listeners.values())) {
                    listener.onFinish(file, progress);
                }
            }

            @Override
            public void onError(Response<File> response) {
                running = false;
                for (DownloadListener listener : new ArrayList<>(listeners.values())) {
                    listener.onError(progress);
                }
            }
        });
    }
}
