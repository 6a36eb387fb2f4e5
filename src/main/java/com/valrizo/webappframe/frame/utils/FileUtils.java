package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.valrizo.webappframe.MApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件下载、保存和安装
 */
public class FileUtils {

    /**
     * Downloads the url into IMAGE_PATH under the name CommonUtils.buildFileName gives it, with the
     * circular progress dialog (every caller asks for it with showProgress). The file is added to
     * the media library when done.
     */
    public static void downloadFile(Activity activity, String url, boolean showProgress, boolean showToast) {
        String fileName = CommonUtils.buildFileName(url);
        OkGoHttpUtil.getInstance().downloadShowProgress(activity, url, ContentValue.IMAGE_PATH, fileName, showToast);
    }

    /**
     * Whether the file downloadFile writes for this url exists, in IMAGE_PATH or, with
     * inDownloadFolder, in DOWNLOAD_PATH.
     */
    public static boolean isFileCached(String url, boolean inDownloadFolder) {
        String dir = inDownloadFolder ? ContentValue.DOWNLOAD_PATH : ContentValue.IMAGE_PATH;
        return new File(dir + CommonUtils.buildFileName(url)).exists();
    }

    /**
     * Writes a "data:" image to savePath as PNG in the background, behind a loading dialog.
     */
    public static void saveFileWithDialog(Activity activity, String dataUrl, String savePath) {
        AlertDialog dialog = AppUtils.showProgressLoadingDialog(activity, "保存中...");
        new SaveImageTask(dataUrl, savePath, activity, dialog).execute();
    }

    /**
     * The installer intent for a downloaded apk, or null when the file is missing.
     */
    public static Intent getInstallIntent(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(FileProviderUtil.getUriForFile(context, file.toString()),
                "application/vnd.android.package-archive");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    /**
     * 保存截图：写成 PNG，刷新相册并提示保存位置
     */
    public static void saveBitmapPng(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        MApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        AppUtils.showToast("图片已保存到" + path);
    }
}
