/*
 * Copy action for a long-pressed web element. After closing the dialog, image anchors ask the web
 * view for the node's URL, which arrives later at handler, while any other type copies content to
 * the clipboard with a success message.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

final class CopyLinkClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final int type;
    final Handler handler;
    final WebView webView;
    final com.tencent.smtt.sdk.WebView tbsWebView;
    final Activity activity;
    final String content;


    CopyLinkClickListener(AlertDialog dialog, int type, Handler handler, WebView webView, com.tencent.smtt.sdk.WebView tbsWebView, Activity activity, String content) {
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
        // WebView.requestFocusNodeHref fills the message's data bundle with the node's url, title
        // and src and sends it to its target; what 2 marks a copy, apart from open (1) and share
        // (3).
        if (type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {//图片类型
            Message message = handler.obtainMessage();
            message.what = 2;
            // Uses the Android web view when set, else the TBS one, so one of them must be
            // non-null.
            if (webView != null) {
                webView.requestFocusNodeHref(message);
            } else {
                tbsWebView.requestFocusNodeHref(message);
            }
        } else {//链接类型
            AppUtils.copyToClipboard(activity, content, "复制成功");
        }
    }
}
