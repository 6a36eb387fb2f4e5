package com.valrizo.webappframe.frame.ui.web.android;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.frame.utils.OkGoHttpUtil;

/**
 * 网页内的下载：带进度框下载到 ContentValue.DOWNLOAD_PATH
 */
class WebDownloadListener implements DownloadListener {
    final AndroidWebHelper controller;

    WebDownloadListener(AndroidWebHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        OkGoHttpUtil.getInstance().downloadShowProgress(controller.activity, url, ContentValue.DOWNLOAD_PATH, fileName, true);
    }
}
