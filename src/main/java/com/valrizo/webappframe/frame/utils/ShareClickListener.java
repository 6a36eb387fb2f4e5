/*
 * Share action for a long-pressed web element. Image anchors are fetched first: the web view
 * reports the node's URL to handler in a what-3 message, distinct from open (1) and copy (2).
 * Links are shared as text, through ActionUtils.shareText when ContentValue.shareType is 1, or
 * otherwise by posting MsgEvent(3, content, 2).
 */
package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.valrizo.webappframe.frame.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

final class ShareClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final int type;
    final Handler handler;
    final WebView webView;
    final com.tencent.smtt.sdk.WebView tbsWebView;
    final Activity activity;
    final String content;

    ShareClickListener(AlertDialog dialog, int type, Handler handler, WebView webView, com.tencent.smtt.sdk.WebView tbsWebView, Activity activity, String content) {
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
            //先下载图片，然后调起分享接口
            Message message = handler.obtainMessage();
            message.what = 3;
            // Falls back to the TBS web view when the Android one is null, so one of the two must
            // be set.
            if (webView != null) {
                webView.requestFocusNodeHref(message);
            } else {
                tbsWebView.requestFocusNodeHref(message);
            }
        } else {//链接类型
            if (ContentValue.shareType == 1) {
                ActionUtils.shareText(activity, content);
            } else {
                EventBus.getDefault().post(new MsgEvent(3, content, 2));
            }
        }
    }
}
