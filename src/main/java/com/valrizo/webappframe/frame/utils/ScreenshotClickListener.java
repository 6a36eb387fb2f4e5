/*
 * Requests a web screenshot by posting a MsgEvent on EventBus. eventType is 1 when
 * ContentValue.screenShotType is 0 and 2 for any other value. When enableWebScreenshot is off, the
 * click only closes the dialog.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.AlertDialog;
import android.view.View;

import com.valrizo.webappframe.frame.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

final class ScreenshotClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    ScreenshotClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        MsgEvent event = new MsgEvent();
        if (ContentValue.enableWebScreenshot) {
            if (ContentValue.screenShotType == 0) {
                event.eventType = 1;//整个网页截屏
            } else {
                event.eventType = 2;//可视化区域内网页截屏
            }
            EventBus.getDefault().post(event);
        }
    }
}
