package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.valrizo.webappframe.MApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes a Base64 image, writes it to savePath as PNG, registers it with the gallery, then
 * dismisses the dialog and tells whether the image was saved.
 */
final class SaveImageTask extends AsyncTask<Void, Void, Void> {
    final String base64Data;
    final String savePath;
    final Activity activity;
    final AlertDialog dialog;
    /** Set once the PNG is written. */
    boolean saved;

    SaveImageTask(String base64Data, String savePath, Activity activity, AlertDialog dialog) {
        this.base64Data = base64Data;
        this.savePath = savePath;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Bitmap bitmap;
        // Image data comes as a data URL; the Base64 payload follows the first comma
        byte[] base64Bytes = AppUtils.decodeDataUri(base64Data);
        // Null for data that is not an image; compress below then throws inside the try, and
        // nothing is saved.
        bitmap = BitmapFactory.decodeByteArray(base64Bytes, 0, base64Bytes.length);
        File imageDir = new File(ContentValue.IMAGE_PATH);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        File imageFile = new File(savePath);// 将要保存图片的路径
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
            // Quality 100 has no effect for lossless PNG. Gallery registration only runs when the
            // write succeeded.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                saved = true;
                try {
                    ContentResolver contentResolver = MApplication.getInstance().getContentResolver();
                    ContentValues contentValues = new ContentValues(4);
                    contentValues.put("mime_type", "image/png");
                    contentValues.put("_display_name", imageFile.getName());
                    contentValues.put("_size", Long.valueOf(imageFile.length()));
                    contentValues.put("_data", imageFile.getPath());
                    // A failed MediaStore insert is only logged, so the scanner broadcast below
                    // still runs.
                    contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 更新相册
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.fromFile(imageFile)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Dismissing a dialog whose activity is finishing or destroyed can throw, so the dialog is
        // left alone in that case.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
        AppUtils.showToast(saved ? "图片已保存到" + savePath : "保存失败");
    }
}
