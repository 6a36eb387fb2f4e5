package com.valrizo.webappframe.frame.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows a toast from a string resource, centred on screen. It can be posted to run later.
 */
final class ToastResRunnable implements Runnable {
    final Context context;
    final int messageResId;
    final int duration;

    ToastResRunnable(Context context, int messageResId, int duration) {
        this.context = context;
        this.messageResId = messageResId;
        this.duration = duration;
    }

    @Override
    public void run() {
        // A null context skips the toast silently instead of failing inside makeText.
        if (context != null) {
            Toast mtoast = Toast.makeText(this.context, messageResId, this.duration);
            mtoast.setGravity(Gravity.CENTER, 0, 0);
            mtoast.show();
        }
    }
}
