// Stands in for OkGo's FileCallback (com.lzy.okgo.callback.FileCallback).
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the reply body to destFileDir/destFileName and hands the File to onSuccess. Without a
 * folder it writes to the public Download folder; without a name it takes the last segment of the
 * URL. downloadProgress is reported on the main thread while the file is written.
 */
public abstract class FileCallback extends AbsCallback<java.io.File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Exception {
        File dir = TextUtils.isEmpty(destFileDir)
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                : new File(destFileDir);
        String name = destFileName;
        if (TextUtils.isEmpty(name)) {
            String path = response.request().url().encodedPath();
            name = path.substring(path.lastIndexOf('/') + 1);
            if (name.isEmpty()) {
                name = "download";
            }
        }
        dir.mkdirs();
        File file = new File(dir, name);

        Handler mainHandler = new Handler(Looper.getMainLooper());
        long total = response.body().contentLength();
        long written = 0;
        long lastReport = 0;
        long reported = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= 100) {
                    lastReport = now;
                    reported = written;
                    postProgress(mainHandler, written, total);
                }
            }
        }
        if (reported != written || total <= 0) {
            postProgress(mainHandler, written, total > 0 ? total : written);
        }
        return file;
    }

    private void postProgress(Handler mainHandler, long written, long total) {
        final Progress progress = new Progress();
        progress.totalSize = total;
        progress.fraction = total > 0 ? (float) written / total : 0;
        mainHandler.post(() -> downloadProgress(progress));
    }
}
