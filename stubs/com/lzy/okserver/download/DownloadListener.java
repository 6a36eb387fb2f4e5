// Stands in for OkServer's download listener (com.lzy.okserver.download.DownloadListener).
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

import java.io.File;

/** Events of a download task, on the main thread. The tag identifies the listener on its task. */
public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
