package com.valrizo.webappframe.frame.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存. Deletes files: the clear-cache actions call it from a background task, the start-up
 * clear (CacheClearRunnable) on the main thread, which alone may also clear the WebView.
 */
public class CacheUtils {

    /**
     * Deletes everything inside the folder; the folder itself stays. A missing folder does nothing.
     */
    public static void clearAppCache(String dir) {
        if (dir != null) {
            deleteContents(new File(dir));
        }
    }

    /**
     * 清除web缓存: the app's internal and external cache folders and the WebView databases.
     */
    public static void clearAll(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
