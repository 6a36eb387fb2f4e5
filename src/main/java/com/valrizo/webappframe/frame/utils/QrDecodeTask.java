/*
 * Downloads an image in the background, then on the UI thread tries to read a QR code from it. The
 * decoded text is stored in the static AppUtils.qrResult, and layout is shown only when a code is
 * found. ScanResultClickListener later reads that field.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.google.zxing.Result;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步下载图片并解析二维码
 */
final class QrDecodeTask extends AsyncTask<Void, Void, Bitmap> {
    final String url;
    final LinearLayout layout;
    final Activity activity;

    QrDecodeTask(String url, LinearLayout layout, Activity activity) {
        this.url = url;
        this.layout = layout;
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // Declared outside the try so that finally can disconnect it whether decoding succeeds,
        // the status is not 200, or an exception is thrown.
        HttpURLConnection connection = null;
        try {
            URL connUrl = new URL(url);
            connection = (HttpURLConnection) connUrl.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            // Any other status, such as 404, falls through to return null, the same as an
            // exception or a stream that does not decode to a bitmap.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Every outcome rewrites qrResult, so a failed scan leaves an empty string rather than the
        // previous image's text.
        if (bitmap == null) {
            layout.setVisibility(View.GONE);
            AppUtils.qrResult = "";
        } else {
            Result result = AppUtils.decodeQrCode(activity, bitmap);//解析二维码
            if (result != null) {
                AppUtils.qrResult = result.getText();
                layout.setVisibility(View.VISIBLE);
            } else {
                AppUtils.qrResult = "";
                layout.setVisibility(View.GONE);
            }
        }
    }
}
