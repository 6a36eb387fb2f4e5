package com.valrizo.webappframe.frame.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件路径转 Uri：Android 7.0 起通过 FileProvider 共享，之前用 file:// Uri
 */
public class FileProviderUtil {

    public static Uri getUriForFile(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, CommonUtils.getFileProviderAuthority(), file);
        }
        return Uri.fromFile(file);
    }
}
