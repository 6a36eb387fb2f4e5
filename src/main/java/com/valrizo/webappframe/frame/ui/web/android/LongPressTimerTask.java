/*
 * Runs on the Timer's thread 1000 ms after touch-down and posts message 1 only if the finger has
 * not moved more than 20 pixels meanwhile.
 */
package com.valrizo.webappframe.frame.ui.web.android;

import java.util.TimerTask;

class LongPressTimerTask extends TimerTask {
    final WebTouchListener listener;

    LongPressTimerTask(WebTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!listener.moved) {
            listener.longPressHandler.sendEmptyMessage(1);
        }
    }
}
