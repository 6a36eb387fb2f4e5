package com.valrizo.webappframe.frame.ui.jcamera.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存拍摄的图片
 */
public class ImageSaver {

    /**
     * Writes the bitmap as a JPEG into dirPath (created if missing) and returns the file's path,
     * or "" when it cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap, String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
