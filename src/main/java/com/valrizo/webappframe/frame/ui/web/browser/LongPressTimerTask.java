/*
 * Runs on the Timer's background thread once the long-press delay passes; unless a large move was
 * seen, it posts message 1 to the owner's handler thread.
 */
package com.valrizo.webappframe.frame.ui.web.browser;

import java.util.TimerTask;

class LongPressTimerTask extends TimerTask {
    final TouchHandler owner;
    LongPressTimerTask(TouchHandler owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void run() {
        if (!owner.moved) {
            owner.longPressHandler.sendEmptyMessage(1);
        }
    }
}
