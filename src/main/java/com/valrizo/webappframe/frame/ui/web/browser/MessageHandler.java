/*
 * Opens a WebActivity for a URL delivered by message. It reads the "url" string from the message's
 * data Bundle, as WebView.requestFocusNodeHref fills it, and does nothing when that is null or
 * empty.
 */
package com.valrizo.webappframe.frame.ui.web.browser;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valrizo.webappframe.frame.utils.AppUtils;
import com.valrizo.webappframe.ui.WebActivity;

class MessageHandler extends Handler {
    final BrowserController host;

    MessageHandler(BrowserController host) {
        super();
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        String url = (String) msg.getData().get("url");
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent();
        // The URL goes under the same "url" extra that TouchHandler uses for plain links.
        intent.putExtra("url", url);
        AppUtils.startActivityWithIntent(host.activity, WebActivity.class, intent);
    }
}
