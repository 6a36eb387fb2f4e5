/*
 * Runs on the Looper of the thread that created it and turns any message, whatever its what, into
 * host.handleLongClickEvent through the owning TouchHandler.
 */
package com.valrizo.webappframe.frame.ui.web.browser;

import android.os.Handler;
import android.os.Message;

class LongPressHandler extends Handler {
    final TouchHandler owner;
    LongPressHandler(TouchHandler owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.host.handleLongClickEvent();
    }
}
