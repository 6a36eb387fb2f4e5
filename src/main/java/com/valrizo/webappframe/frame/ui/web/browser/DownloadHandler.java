package com.valrizo.webappframe.frame.ui.web.browser;

import android.webkit.URLUtil;

import com.valrizo.webappframe.frame.utils.ContentValue;
import com.valrizo.webappframe.frame.utils.OkGoHttpUtil;
import com.tencent.smtt.sdk.DownloadListener;

/**
 * 网页内的下载（X5 内核）：带进度框下载到 ContentValue.DOWNLOAD_PATH
 */
class DownloadHandler implements DownloadListener {
    final BrowserController host;

    DownloadHandler(BrowserController host) {
        this.host = host;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        OkGoHttpUtil.getInstance().downloadShowProgress(host.activity, url, ContentValue.DOWNLOAD_PATH, fileName, true);
    }
}
