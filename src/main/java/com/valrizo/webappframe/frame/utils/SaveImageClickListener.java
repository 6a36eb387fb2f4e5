/*
 * Saves a long-pressed image. URLs starting with http are downloaded through
 * FileUtils.downloadFile. Base64 data URIs are written as a timestamped .png under
 * ContentValue.IMAGE_PATH.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class SaveImageClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final String url;
    final Activity activity;

    SaveImageClickListener(AlertDialog dialog, String url, Activity activity) {
        this.dialog = dialog;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // startsWith("http") matches both http and https URLs.
        if (url.startsWith("http")) {//链接
            // The URL is downloaded as it is; a file name without a suffix gets ".png" from
            // CommonUtils.buildFileName.
            if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg")
                    || url.endsWith(".gif") || url.endsWith(".bmp") || url.endsWith(".svg") || url.endsWith(".webp")) {//有文件后缀名且为图片类型
                FileUtils.downloadFile(activity, url, true, true);
            } else {//没有文件后缀名的情况
                FileUtils.downloadFile(activity, url, true, true);//默认为png文件
            }
        } else if (url.startsWith("data:") && url.contains(",")) {//base64格式的图片
            FileUtils.saveFileWithDialog(activity, url, ContentValue.IMAGE_PATH + System.currentTimeMillis() + ".png");
        }
    }
}
