/*
 * Shares plain text. When ContentValue.shareType is 1 it calls ActionUtils.shareContent with the
 * action_share string as the title and an empty second argument. Otherwise it posts the same
 * MsgEvent(3, text, 2) that ShareClickListener uses for links.
 */
package com.valrizo.webappframe.frame.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.valrizo.webappframe.R;
import com.valrizo.webappframe.frame.model.MsgEvent;

import org.greenrobot.eventbus.EventBus;

final class ShareTextClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Activity activity;
    final String text;

    ShareTextClickListener(AlertDialog dialog, Activity activity, String text) {
        this.dialog = dialog;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (ContentValue.shareType == 1) {
            String shareTitle = activity.getString(R.string.action_share);
            ActionUtils.shareContent(activity, shareTitle, "", text);
        } else {
            EventBus.getDefault().post(new MsgEvent(3, text, 2));
        }
    }
}
