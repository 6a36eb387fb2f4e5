/*
 * Handler that, for any message, calls the helper's handleLongClickEvent; LongPressTimerTask posts
 * to it from the timer thread so the hit test runs on the handler's thread.
 */
package com.valrizo.webappframe.frame.ui.web.android;

import android.os.Handler;
import android.os.Message;

class LongPressHandler extends Handler {
    final WebTouchListener listener;

    LongPressHandler(WebTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        listener.controller.handleLongClickEvent();
    }
}
