/*
 * Open action for a long-pressed web element. Image anchors request their href from the web view,
 * which delivers it to handler as a what-1 message. Any other type opens content in an external
 * browser through ActionUtils.openInBrowser.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

final class LinkActionClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final int type;
    final Handler handler;
    final WebView webView;
    final com.tencent.smtt.sdk.WebView tbsWebView;
    final Activity activity;
    final String content;

    LinkActionClickListener(AlertDialog dialog, int type, Handler handler, WebView webView, com.tencent.smtt.sdk.WebView tbsWebView, Activity activity, String content) {
        this.dialog = dialog;
        this.type = type;
        this.handler = handler;
        this.webView = webView;
        this.tbsWebView = tbsWebView;
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {//图片类型
            Message message = handler.obtainMessage();
            message.what = 1;
            // The Android web view is used when present, else the TBS one, so the caller must
            // supply at least one of them. The URL comes back through the message, not from this
            // call.
            if (webView != null) {
                webView.requestFocusNodeHref(message);
            } else {
                tbsWebView.requestFocusNodeHref(message);
            }
        } else {//链接类型
            ActionUtils.openInBrowser(activity, content);//用第三方浏览器打开
        }
    }
}
