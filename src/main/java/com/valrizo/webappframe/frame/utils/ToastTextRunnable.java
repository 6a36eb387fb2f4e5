package com.valrizo.webappframe.frame.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows a toast from literal text, centred on screen. It can be posted to run later.
 */
final class ToastTextRunnable implements Runnable {
    final Context context;
    final String message;
    final int duration;

    ToastTextRunnable(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // A null context skips the toast silently instead of failing inside makeText.
        if (context != null) {
            Toast mtoast = Toast.makeText(this.context, message, this.duration);
            mtoast.setGravity(Gravity.CENTER, 0, 0);
            mtoast.show();
        }
    }
}
