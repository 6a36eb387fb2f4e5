package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valrizo.webappframe.frame.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the href of a long-pressed image link, which requestFocusNodeHref puts under "url" in
 * the message data, and acts on it by message code: 1 opens it in the browser, 2 copies it, 3
 * shares it the way ShareClickListener shares a plain link.
 */
final class ActionHandler extends Handler {
    final Activity activity;

    ActionHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String url = msg.getData().getString("url");
        switch (msg.what) {
            case 1:
                ActionUtils.openInBrowser(activity, url);
                break;
            case 2:
                AppUtils.copyToClipboard(activity, url, "复制成功");
                break;
            case 3:
                if (ContentValue.shareType == 1) {
                    ActionUtils.shareText(activity, url);
                } else {
                    EventBus.getDefault().post(new MsgEvent(3, url, 2));
                }
                break;
            default:
                break;
        }
    }
}
