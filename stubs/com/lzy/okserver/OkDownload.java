// Stands in for OkServer's download manager (com.lzy.okserver.OkDownload), written from the
// project's callers.
package com.lzy.okserver;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps download tasks by tag for the life of the process, so a second request with a saved tag
 * gets the same task back.
 */
public class OkDownload {
    static final Map<String, DownloadTask> TASKS = new HashMap<>();
    private static final OkDownload INSTANCE = new OkDownload();
    String folder;

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The folder that later tasks download into; without one, the public Download folder. */
    public void setFolder(String folder) {
        this.folder = folder;
    }

    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        DownloadTask task = TASKS.get(tag);
        return task != null ? task : new DownloadTask(tag, request);
    }
}
