/*
 * Handler that reads the "url" entry the WebView puts into the requestFocusNodeHref message and
 * opens it in a new WebActivity; a missing or empty URL is ignored.
 */
package com.valrizo.webappframe.frame.ui.web.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.ui.WebActivity;

class UrlHandler extends Handler {
    final AndroidWebHelper controller;

    UrlHandler(AndroidWebHelper controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        String url = (String) msg.getData().get("url");
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            AppUtils.startActivityWithIntent(controller.activity, WebActivity.class, intent);
        }
    }
}
